/*
 * Holds one chat participant and implements the IUser interface of the jiguang IMUI library,
 * exposing id, display name and avatar path through getId, getDisplayName and getAvatarFilePath.
 * It also carries vip, points and userSig. The id and userSig fields are public, so they can be
 * changed without their setters.
 */
package com.dratelor.publicutils.entity;

public class ChatUser implements cn.jiguang.imui.commons.models.IUser {
    /**
     * vip and points start at 0. A user built by either constructor reports 0 for both until the
     * setters run.
     */
    private int vip=0;
    private int points=0;
    public String id;
    private String displayName;//昵称
    private String avatarFilePath;//头像
    public String userSig;



    public ChatUser() {

    }

    /**
     * Sets only id, display name and avatar path. userSig stays null, and vip and points keep
     * their 0 defaults.
     */
    public ChatUser(String id, String displayName, String avatarFilePath) {
        this.id = id;
        this.displayName = displayName;
        this.avatarFilePath = avatarFilePath;
    }
    public String getUserSig() {
        return userSig;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarFilePath() {
        return avatarFilePath;
    }
    public void setUserSig(String userSig){
        this.userSig=userSig;
    }
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatarFilePath(String avatarFilePath) {
        this.avatarFilePath = avatarFilePath;
    }

    @Override
    public String toString() {
        return "ChatUser{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", avatarFilePath='" + avatarFilePath + '\'' +
                ", vip=" + vip +
                ", points=" + points +
                ", userSig='" + userSig + '\'' +
                '}';
    }
}
