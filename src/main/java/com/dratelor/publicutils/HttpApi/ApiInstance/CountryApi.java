/*
 * Fetches the country list and per-country region lists, caches the raw JSON replies in
 * PublicCache, and then passes the status code and reply to the caller's listener. countrylist
 * sends the digest saved with the last cached list as countrylistmd5, and saves a new digest and
 * list together whenever a reply carries a list. regionlist caches each reply under a key that
 * ends in the iso code it asked for.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.HttpApi.BaseApi;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.entity.Appinitbean;
import com.dratelor.publicutils.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CountryApi extends BaseApi {
    private static final String TAG = "CountryApi";

    /**
     * 国家区域列表
     * @param httpPostCallbackListener
     */
    public static void countrylist(final HttpPostCallbackListener httpPostCallbackListener){
        String md5= PublicCache.getValue(PublicCache.KEY_countrylistmd5);
        Map<String,String > map=new HashMap<String,String >();
        // With no saved digest, the key is left out of the map rather than sent as null, so a
        // first request posts an empty map.
        if(md5!=null) {
            map.put("countrylistmd5", md5);
        }

        HttpUtils.HttpPostMapparams(BaseConfig.Country_countrylist, map, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String Exception) {
                httpPostCallbackListener.onFailure(Exception);
            }

            @Override
            public void onResponse(int code, String Response) {
                LogUtil.e("countrylistmd5"+Response);
                if(Response!=null) {
                    // fastjson parses the reply into Appinitbean only to read its list and digest;
                    // the raw string, not the bean, is what gets stored.
                    Appinitbean info = JSON.parseObject(Response, Appinitbean.class);
                    // The digest and the cached list are replaced only when the response carries
                    // a list, so a reply without one keeps the previous list and digest.
                    if(info.getCountrylist()!=null) {
                        PublicCache.setValue(PublicCache.KEY_countrylistmd5, info.getCountrylistmd5());
                        PublicCache.setValue(PublicCache.Key_countrylist,Response);
                    }
                }
                // The cache is written before the listener runs, so a listener that reads
                // PublicCache already sees the new list.
                httpPostCallbackListener.onResponse(code, Response);
            }

        });
    }

    /**
     * 通过国家代码iso获取地区列表
     * @param iso
     * @param httpPostCallbackListener
     */
    public static void regionlist(final String iso, final HttpPostCallbackListener httpPostCallbackListener){
        Map<String,String > map=new HashMap<String,String >();
        map.put("iso",iso);
        HttpUtils.HttpPostMapparams(BaseConfig.Country_regionlist, map, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String Exception) {
                httpPostCallbackListener.onFailure(Exception);
            }

            @Override
            public void onResponse(int code, String Response) {
                if(Response!=null) {
                    // Any non-null reply is cached, whatever its code or content, unlike
                    // countrylist; e.g. iso "FR" is stored under Key_regionlist + "FR", which
                    // keeps each country's regions apart.
                    PublicCache.setValue(PublicCache.Key_regionlist+iso,Response);
                }
                httpPostCallbackListener.onResponse(code, Response);
            }

        });
    }
}
