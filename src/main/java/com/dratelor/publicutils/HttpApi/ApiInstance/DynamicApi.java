/*
 * Three pass-through posts for a user's dynamics: fetching one's own list, deleting one, and
 * adding one with images. Each sends the caller's parameter map to a fixed URL written inline
 * instead of taken from BaseConfig. Each forwards onFailure and onResponse to the caller's
 * listener with no parsing or caching.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import com.dratelor.publicutils.HttpApi.BaseApi;
import com.dratelor.publicutils.HttpApi.HttpBean.FileBean;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;

import java.util.List;
import java.util.Map;

public class DynamicApi extends BaseApi {
    private static final String TAG = "DynamicApi";

    /*
    获取我的动态列表
     */
    public static void get_my_dynamic(Map<String,String > Params, final HttpPostCallbackListener httpPostCallbackListener){
        // Params is sent as given; this method adds no keys of its own, so the caller must supply
        // every field the request needs.
        HttpUtils.HttpPostMapparams("https://api.example/Dynamic/get_my_list", Params, new HttpPostCallbackListener() {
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

    /*
    删除动态
     */

    public static void del_dynamic(Map<String,String > Params, final HttpPostCallbackListener httpPostCallbackListener){
        HttpUtils.HttpPostMapparams("https://api.example/Dynamic/delete", Params, new HttpPostCallbackListener() {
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

    /*
      提交动态并上传动态图片
       */
    public static void api_add_dynamic(Map<String,String > Params,List<FileBean> fileBeanList,final HttpPostCallbackListener httpPostCallbackListener){
        // The overload taking a FileBean list sends the files in the same request as Params; the
        // beans come from the caller, so their Uris and file types are used exactly as the caller
        // set them.
        HttpUtils.HttpPostMapparams("https://api.example/Dynamic/add", Params, fileBeanList, new HttpPostCallbackListener() {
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
