/*
 * Uploads one file named by an Android Uri to the BaseConfig endpoint and relays failure or
 * response to the caller's listener unchanged.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import android.net.Uri;

import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.HttpApi.BaseApi;
import com.dratelor.publicutils.HttpApi.HttpBean.FileBean;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;

public class ImMsgApi extends BaseApi {
    private static final String TAG = "ImMsgApi";

    /**
     * uri类型文件上传
     * @param uri
     * @param httpPostCallbackListener
     */
    public static void uploadfile(Uri uri, final HttpPostCallbackListener httpPostCallbackListener){

        FileBean fileBean=new FileBean();
        fileBean.setUri(uri);

        // The parameter map is null, so only the file is posted; no file type is set on the bean,
        // unlike the photo uploads, which mark theirs jpg.
        HttpUtils.HttpPostMapparams(BaseConfig.ImMsg_uploadfile, null, fileBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String Exception) {
                httpPostCallbackListener.onFailure(Exception);
            }

            @Override
            public void onResponse(int code, String Response) {
                httpPostCallbackListener.onResponse(code, Response);
            }

        });
    }

}
