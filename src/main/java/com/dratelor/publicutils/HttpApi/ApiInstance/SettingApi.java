/*
 * Two pass-through posts that send a caller-built parameter map to endpoints named in BaseConfig
 * and forward onFailure and onResponse to the caller's listener unchanged. Unlike CountryApi or
 * PhotoApi it does not extend BaseApi, and it caches nothing.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;

import java.util.Map;

public class SettingApi {
    private static final String TAG = "SettingApi";

    public static void getUsersig(Map<String,String > Params, final HttpPostCallbackListener httpPostCallbackListener){
        // The reply is not parsed here; the listener gets the raw string and code and must read
        // any result fields itself.
        HttpUtils.HttpPostMapparams(BaseConfig.Setting_getUsersig, Params, new HttpPostCallbackListener() {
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

    /**
     * This posts the caller's Params to BaseConfig.Setting_uploadMyInfo.
     */
    public static void uploadMyInfo(Map<String,String > Params, final HttpPostCallbackListener httpPostCallbackListener){

        HttpUtils.HttpPostMapparams(BaseConfig.Setting_uploadMyInfo, Params, new HttpPostCallbackListener() {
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
