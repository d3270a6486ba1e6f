package com.dratelor.publicutils.entity;

/**
 * One option of a server list; id is the code sent back to the server.
 */
public class UserExtend {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
