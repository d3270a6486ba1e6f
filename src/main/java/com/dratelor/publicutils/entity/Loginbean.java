/*
 * Adds a single User profile to Basebean's status fields.
 */
package com.dratelor.publicutils.entity;

public class Loginbean extends Basebean {
    private User user;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
}
