/*
 * A country with its own regions, each region a UserExtend id-and-name option, the same item type
 * that regionlistBean returns as a flat list.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class Countrylist {
    private String id;//ISO
    private String name;
    private List<UserExtend> regionlist;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<UserExtend> getRegionlist() { return regionlist; }
    public void setRegionlist(List<UserExtend> regionlist) { this.regionlist = regionlist; }
}
