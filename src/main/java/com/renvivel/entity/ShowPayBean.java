/*
 * Holds payment display values as public String fields that also have getters and setters, so
 * reading a field directly and calling its getter give the same value. The title, url and urlzuan
 * fields are declared below the accessors that use them.
 */
package com.renvivel.entity;

public class ShowPayBean extends Basebean {


    public String openpaypal;

    public String getOpenpaypal() {
        return openpaypal;
    }

    public void setOpenpaypal(String openpaypal) {
        this.openpaypal = openpaypal;
    }

    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * This mixes in the inherited isSucceed and msg from Basebean, which must therefore be
     * accessible to subclasses. Field order in the output differs from declaration order, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "ShowPayBean{" +
                "status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", isSucceed='" + isSucceed + '\'' +
                ", url='" + url + '\'' +
                ", msg='" + msg + '\'' +
                ", urlzuan='" + urlzuan + '\'' +
                ", openpaypal='" + openpaypal + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * title
     */
    public String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * url
     */
    public String url;


    public String getUrlzuan() {
        return urlzuan;
    }

    public void setUrlzuan(String urlzuan) {
        this.urlzuan = urlzuan;
    }

    public String urlzuan;


}
