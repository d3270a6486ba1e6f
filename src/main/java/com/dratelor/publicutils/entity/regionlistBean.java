/*
 * Reply that carries a flat list of region options, each a UserExtend id and name.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class regionlistBean extends Basebean {
    private List<UserExtend> regionlist;

    public List<UserExtend> getRegionlist() { return regionlist; }
    public void setRegionlist(List<UserExtend> regionlist) { this.regionlist = regionlist; }
}
