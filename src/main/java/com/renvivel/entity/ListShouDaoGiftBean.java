/*
 * Wraps a list of ShouDaoGift entries on top of Basebean.
 */
package com.renvivel.entity;

import java.util.List;

public class ListShouDaoGiftBean extends Basebean {


    public List<ShouDaoGift> list;

    public List<ShouDaoGift> getList() {
        return list;
    }

    public void setList(List<ShouDaoGift> list) {
        this.list = list;
    }


    @Override
    public String toString() {
        // The output is labelled GiftBean and prints only the list.
        return "GiftBean{" +
                "list=" + list +
                '}';
    }
}
