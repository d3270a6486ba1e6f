/*
 * Basebean status fields plus a list of ShouDaoGift entries, null until set.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class ShouDaoGiftList extends Basebean {
    private List<ShouDaoGift> list;

    public List<ShouDaoGift> getList() { return list; }
    public void setList(List<ShouDaoGift> list) { this.list = list; }
}
