// Stand-in for the Jiguang IMUI chat list: registers a custom row type (layout + BaseMessageViewHolder subclass).
package cn.jiguang.imui.messages;

@SuppressWarnings("rawtypes")
public class CustomMsgConfig {
    final int viewType;
    final int layoutRes;
    final boolean isSender;
    final Class<? extends BaseMessageViewHolder> holderClass;

    public CustomMsgConfig(int viewType, int layoutRes, boolean isSender, Class<? extends BaseMessageViewHolder> holderClass) {
        this.viewType = viewType;
        this.layoutRes = layoutRes;
        this.isSender = isSender;
        this.holderClass = holderClass;
    }
}
