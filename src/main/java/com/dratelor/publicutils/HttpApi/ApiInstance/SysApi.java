/*
 * Posts error reports through the HttpPostMapparams overload that takes no listener, so callers
 * learn nothing of the outcome.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import com.dratelor.publicutils.HttpApi.HttpUtils;

import java.util.Map;

public class SysApi {
    private static final String TAG = "SysApi";

    public static void UpError( Map<String,String > Params) {

        HttpUtils.HttpPostMapparams("https://api.example/Sys/UpError", Params);
    }
}
