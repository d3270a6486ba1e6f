/*
 * Reply that carries the gift catalogue as GiftBean items beside Basebean's status fields.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class GetGiftListBean extends Basebean {
    private List<GiftBean> lists;

    public List<GiftBean> getLists() { return lists; }
    public void setLists(List<GiftBean> lists) { this.lists = lists; }
}
