/*
 * Plain holder for one post: a URL, string parameters and a list of MapFilesBean file groups. The
 * setters store the given references as they are, so later changes to a passed map or list show
 * through the bean.
 */
package com.dratelor.publicutils.HttpApi.HttpBean;

import java.util.List;
import java.util.Map;

public class PostBean {

    public Map<String, String> Params;
    public  String url;
    public List<MapFilesBean> ListMapFiles;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return Params;
    }

    public void setParams(Map<String, String> params) {
        Params = params;
    }

    public List<MapFilesBean> getListMapFiles() {
        return ListMapFiles;
    }

    public void setListMapFiles(List<MapFilesBean> listMapFiles) {
        ListMapFiles = listMapFiles;
    }

    @Override
    public String toString() {
        return "PostBean{" +
                "Params=" + Params +
                ", url='" + url + '\'' +
                ", ListMapFiles=" + ListMapFiles +
                '}';
    }
}
