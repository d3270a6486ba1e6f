// Stand-in for the Jiguang IMUI chat list: the sender of a message.
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
