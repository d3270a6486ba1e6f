package com.dratelor.publicutils.HttpApi.HttpBean;

import android.net.Uri;

/**
 * A file to upload. filetype picks the form field: null "file", "jpg" "jpg[]" (compressed), any other as given.
 */
public class FileBean {
    private Uri uri;
    private String filetype;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
