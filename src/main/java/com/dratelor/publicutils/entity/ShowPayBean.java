/*
 * A data holder that extends Basebean with six string fields, each public and also reachable
 * through a getter and setter that add no checks. toString prints all six along with isSucceed,
 * msg and points from the superclass.
 */
package com.dratelor.publicutils.entity;

public class ShowPayBean extends Basebean{
    /**
     * Callers may bypass the setters through these public fields, and both paths store the same
     * value. Every field stays null until set.
     */
    public String status;
    public String title;
    public String url;
    public String urlzuan;
    public String openpaypal;
    public String custempay;

    public String getCustempay() {
        return custempay;
    }

    public void setCustempay(String custempay) {
        this.custempay = custempay;
    }

    public String getOpenpaypal() {
        return openpaypal;
    }

    public void setOpenpaypal(String openpaypal) {
        this.openpaypal = openpaypal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlzuan() {
        return urlzuan;
    }

    public void setUrlzuan(String urlzuan) {
        this.urlzuan = urlzuan;
    }
    /**
     * Values are wrapped in single quotes, so a null field prints as 'null' and cannot be told
     * apart from the text "null".
     */
    @Override
    public String toString() {
        return "ShowPayBean{" +
                "isSucceed='" + isSucceed + '\'' +
                ", msg='" + msg + '\'' +
                ", points='" + points + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", urlzuan='" + urlzuan + '\'' +
                ", openpaypal='" + openpaypal + '\'' +
                ", custempay='" + custempay + '\'' +
                '}';
    }
}
