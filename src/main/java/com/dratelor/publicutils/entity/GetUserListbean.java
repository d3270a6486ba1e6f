/*
 * A paged result holder that extends Basebean with a page size and number, three lists of
 * UserList, one list of Nearby and a total count. Each accessor returns or stores the value as
 * given. toString prints every field together with isSucceed, msg and points from the superclass.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class GetUserListbean extends Basebean {

    /**
     * pageSize and pageNum are ints that default to 0, while totalCount is a String. Any
     * arithmetic combining them must parse totalCount first, and parsing fails on null or
     * non-numeric text.
     */
    private int pageSize;// 每页条数
    private int pageNum;// 页数
    private List<UserList> listYuanfen;// 缘份
    private List<UserList> listGundong;// 滚动
    /**
     * Unlike the other three lists, this one holds Nearby entries rather than UserList. Code that
     * walks all four lists cannot treat them as one element type.
     */
    private List<Nearby> listUser;// 附近
    private List<UserList> listTuijian;//推荐用户
    private String totalCount;//总条数


    public List<UserList> getListGundong() {
        return listGundong;
    }

    public void setListGundong(List<UserList> listGundong) {
        this.listGundong = listGundong;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<UserList> getListYuanfen() {
        return listYuanfen;
    }

    public void setListYuanfen(List<UserList> listYuanfen) {
        this.listYuanfen = listYuanfen;
    }

    public List<Nearby> getListUser() {
        return listUser;
    }

    public void setListUser(List<Nearby> listUser) {
        this.listUser = listUser;
    }

    public List<UserList> getListTuijian() {
        return listTuijian;
    }

    public void setListTuijian(List<UserList> listTuijian) {
        this.listTuijian = listTuijian;
    }

    @Override
    public String toString() {
        return "GetUserListbean{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", points='" + points + '\'' +
                ", totalCount='" + totalCount + '\'' +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                ", listYuanfen=" + listYuanfen +
                ", listUser=" + listUser +
                ", listGundong=" + listGundong +
                ", listTuijian=" + listTuijian +
                '}';
    }
}
