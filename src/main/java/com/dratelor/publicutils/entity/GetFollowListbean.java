/*
 * Paged reply built on the Basebean status fields. listUser holds bare User profiles, while
 * listSeeMe wraps each user in a UserList with its greeting flag and time. totalCount and pageSize
 * stay 0 when never set.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class GetFollowListbean extends Basebean {
    private int totalCount;
    private int pageSize;
    private List<User> listUser;
    private List<UserList> listSeeMe;

    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public List<User> getListUser() { return listUser; }
    public void setListUser(List<User> listUser) { this.listUser = listUser; }
    public List<UserList> getListSeeMe() { return listSeeMe; }
    public void setListSeeMe(List<UserList> listSeeMe) { this.listSeeMe = listSeeMe; }
}
