package com.dratelor.publicutils.entity;

/**
 * Fields every server reply carries; isSucceed "1" means success. Subclasses read the fields directly.
 */
public class Basebean {
    protected String isSucceed;
    protected String msg;
    protected String points;//钻石

    public String getIsSucceed() { return isSucceed; }
    public void setIsSucceed(String isSucceed) { this.isSucceed = isSucceed; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }

    @Override
    public String toString() {
        return "Basebean{isSucceed='" + isSucceed + "', msg='" + msg + "', points='" + points + "'}";
    }
}
