/*
 * A data holder that extends Basebean with nine string fields and a list of Product entries, each
 * with a getter and setter that return or store the value unchanged. The fields whose names begin
 * with "is" are strings rather than booleans. Any test of them must therefore compare text and
 * handle null. toString reports isSucceed and msg from the superclass plus seven of the string
 * fields.
 */
package com.dratelor.publicutils.entity;

import java.util.List;

public class Configbean extends Basebean {
    /**
     * Issub and Istestuser start with a capital letter. Their setters can assign without this
     * because the lowercase parameter names already differ from the fields.
     */
    private String Issub;
    private String Istestuser;
    private String iscn;
    private String iskefu;
    private String guanlianzhanghao;
    private String renwuzhongxin;
    private String isshowpaypal;
    private String paypalzurl;
    private String paypalurl;
    /**
     * Starts null. getProductlist returns the held list itself, so edits made through it change
     * this object's list.
     */
    private List<Product> productlist;

    public List<Product> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<Product> productlist) {
        this.productlist = productlist;
    }

    public String getIscn() {
        return iscn;
    }

    public void setIscn(String iscn) {
        this.iscn = iscn;
    }

    public String getIskefu() {
        return iskefu;
    }

    public void setIskefu(String iskefu) {
        this.iskefu = iskefu;
    }

    public String getGuanlianzhanghao() {
        return guanlianzhanghao;
    }

    public void setGuanlianzhanghao(String guanlianzhanghao) {
        this.guanlianzhanghao = guanlianzhanghao;
    }

    public String getRenwuzhongxin() {
        return renwuzhongxin;
    }

    public void setRenwuzhongxin(String renwuzhongxin) {
        this.renwuzhongxin = renwuzhongxin;
    }

    public String getIstestuser() {
        return Istestuser;
    }

    public void setIstestuser(String istestuser) {
        Istestuser = istestuser;
    }

    public String getIssub() {
        return Issub;
    }

    public void setIssub(String issub) {
        Issub = issub;
    }

    public String getIsshowpaypal() {
        return isshowpaypal;
    }

    public void setIsshowpaypal(String isshowpaypal) {
        this.isshowpaypal = isshowpaypal;
    }

    public String getPaypalzurl() {
        return paypalzurl;
    }

    public void setPaypalzurl(String paypalzurl) {
        this.paypalzurl = paypalzurl;
    }

    public String getPaypalurl() {
        return paypalurl;
    }

    public void setPaypalurl(String paypalurl) {
        this.paypalurl = paypalurl;
    }

    /**
     * iscn, iskefu and productlist are left out of this output, so a printed Configbean does not
     * show them even when they are set.
     */
    @Override
    public String toString() {
        return "Configbean{" +
                "isSucceed='" + isSucceed + '\'' +
                ", Istestuser='" + Istestuser + '\'' +
                ", msg='" + msg + '\'' +
                ", Issub='" + Issub + '\'' +
                ", isshowpaypal='" + isshowpaypal + '\'' +
                ", paypalzurl='" + paypalzurl + '\'' +
                ", paypalurl='" + paypalurl + '\'' +
                ", guanlianzhanghao='" + guanlianzhanghao + '\'' +
                ", renwuzhongxin='" + renwuzhongxin + '\'' +
                '}';
    }
}
