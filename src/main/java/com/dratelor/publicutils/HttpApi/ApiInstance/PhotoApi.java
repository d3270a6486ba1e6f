/*
 * Wraps photo upload and deletion posts. uploadImg sends one Uri with a caller-given phototype,
 * uploadPhotos sends many Uris in one request with phototype fixed, and deleteImg posts only an
 * image id. Uploaded files are wrapped in FileBean objects marked jpg, and each callback is
 * forwarded to the caller's listener unchanged.
 */
package com.dratelor.publicutils.HttpApi.ApiInstance;

import android.net.Uri;

import com.dratelor.publicutils.HttpApi.BaseApi;
import com.dratelor.publicutils.HttpApi.HttpBean.FileBean;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoApi extends BaseApi {
    private static final String TAG = "PhotoApi";

    /**
     * 单张照片上传接口
     * @param File
     * @param httpPostCallbackListener
     */
    public static void uploadImg(Uri File,String phototype, final HttpPostCallbackListener httpPostCallbackListener){
        FileBean fileBean=new FileBean();
        fileBean.setUri(File);
        // The type is set to jpg whatever the Uri actually points at; nothing is read from the Uri
        // to choose it.
        fileBean.setFiletype("jpg");

        Map<String,String> map=new HashMap<String,String> ();
        // phototype comes from the caller here, while uploadPhotos always sends "2".
        map.put("phototype",phototype);

        HttpUtils.HttpPostMapparams("https://api.example/Photo/uploadImg", map, fileBean, new HttpPostCallbackListener() {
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
     * 上传多张生活照 上传
     * @param filelist
     * @param httpPostCallbackListener
     */
    public static void uploadPhotos(List<Uri> filelist, final HttpPostCallbackListener httpPostCallbackListener){
        List<FileBean> fileBeanList= new ArrayList<FileBean>();
        // One FileBean per Uri, kept in list order; an empty list posts the map with no files, and
        // a null list throws NullPointerException in this for-each.
        for (Uri file:filelist) {
            FileBean fileBean = new FileBean();
            fileBean.setUri(file);
            fileBean.setFiletype("jpg");
            fileBeanList.add(fileBean);
        }
        Map<String,String> map=new HashMap<String,String> ();
        // Every batch upload sends "2"; a caller of uploadPhotos cannot choose another type.
        map.put("phototype","2");
        HttpUtils.HttpPostMapparams("https://api.example/Photo/uploadPhotos", map, fileBeanList, new HttpPostCallbackListener() {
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
     * 删除照片
     * @param imgId
     * @param httpPostCallbackListener
     */
    public static void deleteImg(String imgId, final HttpPostCallbackListener httpPostCallbackListener){
        Map<String,String> map=new HashMap<String,String> ();
        map.put("imgId",imgId);
        // There is nothing to upload, so the map-only overload of HttpPostMapparams is used.
        HttpUtils.HttpPostMapparams("https://api.example/Photo/deleteImg", map , new HttpPostCallbackListener() {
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
