// Stand-in for the Jiguang IMUI chat list: told when a pull-down refresh starts.
package cn.jiguang.imui.messages.ptr;

public interface PtrHandler {
    void onRefreshBegin(PullToRefreshLayout frame);
}
