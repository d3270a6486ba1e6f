/*
 * Plain holder pairing a key string with a map of Files keyed by string; PostBean keeps a list of
 * these. The fields are public, so the getters and setters are not the only way in.
 */
package com.dratelor.publicutils.HttpApi.HttpBean;

import java.io.File;
import java.util.Map;

public class MapFilesBean {

    public String filekey;
    public Map<String, File>  PhotosfilesMap;

    public String getFilekey() {
        return filekey;
    }

    public void setFilekey(String filekey) {
        this.filekey = filekey;
    }

    public Map<String, File> getPhotosfilesMap() {
        return PhotosfilesMap;
    }

    public void setPhotosfilesMap(Map<String, File> photosfilesMap) {
        PhotosfilesMap = photosfilesMap;
    }

    @Override
    public String toString() {
        return "MapFilesBean{" +
                "filekey='" + filekey + '\'' +
                ", PhotosfilesMap=" + PhotosfilesMap +
                '}';
    }
}
