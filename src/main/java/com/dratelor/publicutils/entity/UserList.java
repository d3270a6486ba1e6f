/*
 * Wraps a User with per-list data: a greeting flag and a time string. User has its own isSayHello,
 * so the two copies can disagree.
 */
package com.dratelor.publicutils.entity;

public class UserList {
    private User user;
    private String isSayHello;//"0"未打招呼
    private String time;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public String getIsSayHello() { return isSayHello; }
    public void setIsSayHello(String isSayHello) { this.isSayHello = isSayHello; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
