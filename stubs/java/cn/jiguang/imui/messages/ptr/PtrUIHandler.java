// Stand-in for the Jiguang IMUI chat list: a view that follows the pull-down state of a PullToRefreshLayout.
package cn.jiguang.imui.messages.ptr;

public interface PtrUIHandler {
    /** fraction = pull distance / refresh threshold. */
    void onUIPositionChange(PullToRefreshLayout frame, float fraction);

    void onUIRefreshBegin(PullToRefreshLayout frame);

    void onUIReset(PullToRefreshLayout frame);
}
