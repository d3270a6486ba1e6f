/*
 * Holds a message-list result, made up of an icon URL, an int setting and a list of ListMsgBean
 * entries, with plain accessors.
 */
package com.renvivel.entity;

import java.util.List;

public class GetMessgeListbean extends Basebean {


    private String ownerIconUrl;
    /**
     * This is an int here, so it defaults to 0 when unset, whereas TcpMsgBean keeps a field of the
     * same name as a String that would need parsing to compare.
     */
    private int showWriteMsgIntercept;
    private List<ListMsgBean> listMsg;

    public String getOwnerIconUrl() {
        return ownerIconUrl;
    }

    public void setOwnerIconUrl(String ownerIconUrl) {
        this.ownerIconUrl = ownerIconUrl;
    }

    public int getShowWriteMsgIntercept() {
        return showWriteMsgIntercept;
    }

    public void setShowWriteMsgIntercept(int showWriteMsgIntercept) {
        this.showWriteMsgIntercept = showWriteMsgIntercept;
    }

    public List<ListMsgBean> getListMsg() {
        return listMsg;
    }

    public void setListMsg(List<ListMsgBean> listMsg) {
        this.listMsg = listMsg;
    }

    /**
     * Inherited Basebean fields are not included in the output.
     */
    @Override
    public String toString() {
        return "GetMessgeListbean{" +
                "ownerIconUrl='" + ownerIconUrl + '\'' +
                ", showWriteMsgIntercept=" + showWriteMsgIntercept +
                ", listMsg=" + listMsg +
                '}';
    }
}
