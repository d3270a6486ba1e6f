/*
 * Holds server-side settings as Strings with getters and setters: two Is-prefixed values, a show
 * flag and two URLs. Because the Is-prefixed values are Strings rather than booleans, callers must
 * compare text. Nothing here parses, defaults or validates any field, so an unset value reads as
 * null.
 */
package com.renvivel.entity;

public class Configbean extends Basebean {

    private String Istestuser;
    private String Issub;

    public String getIstestuser() {
        return Istestuser;
    }

    public void setIstestuser(String Istestuser) {
        this.Istestuser = Istestuser;
    }

    public String getIssub() {
        return Issub;
    }

    public void setIssub(String Issub) {
        this.Issub = Issub;
    }


    private String isshowpaypal;
    private String paypalzurl;
    private String paypalurl;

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
     * Prints only this class's five fields; the isSucceed and msg inherited from Basebean are left
     * out of the output.
     */
    @Override
    public String toString() {
        return "Configbean{" +
                "Istestuser='" + Istestuser + '\'' +
                ", Issub='" + Issub + '\'' +
                ", isshowpaypal='" + isshowpaypal + '\'' +
                ", paypalzurl='" + paypalzurl + '\'' +
                ", paypalurl='" + paypalurl + '\'' +
                '}';
    }
}
