/*
 * Sends multipart POST requests with OkHttp and reports the result through
 * HttpPostCallbackListener. The public overloads build a PostBean from a URL, string parameters
 * and optional file descriptors, then pass it to the private HttpPost. HttpPost merges
 * BaseConfig.BaseParams with the caller's parameters, runs the JSON through
 * BaseUtils.PutServerData and adds it as one form field, followed by any file parts. The call is
 * enqueued through FirebasePerfOkHttpClient. Each result goes through BaseUtils.GetServerResout
 * and sendResponse before it reaches the listener on the ContextInstance.mPlatform executor, and
 * the overloads without a listener only log it.
 */
package com.dratelor.publicutils.HttpApi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.BaseUtils;
import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.HttpApi.HttpBean.FileBean;
import com.dratelor.publicutils.HttpApi.HttpBean.MapFilesBean;
import com.dratelor.publicutils.HttpApi.HttpBean.PostBean;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.utils.FileUtils;
import com.dratelor.publicutils.utils.ImageCompress;
import com.dratelor.publicutils.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName HttpUtils
 * @Description 网络操作
 */
public class HttpUtils {
    /**
     * Log tag; the overloads without a callback append the request URL to it, so each URL logs
     * under its own tag.
     */
    private static final String TAG = "HttpUtils";

    //post请求，传递参数Map,回调方式
    public static void HttpPostMapparams(String url, Map<String, String> params, final HttpPostCallbackListener httpPostCallbackListener) {
        PostBean mPostBean = new PostBean();
        mPostBean.setUrl(url);
        //处理参数
        if (params != null) {
            // When params is null it is left unset, and HttpPost then sends only the base
            // parameters.
            mPostBean.setParams(params);
        }
        // The wrapper forwards both callbacks unchanged, so the caller's listener must be non-null
        // or the forwarded call throws.
        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                httpPostCallbackListener.onFailure(msg);
            }

            @Override
            public void onResponse(int code, String res) {
                httpPostCallbackListener.onResponse(code, res);
            }
        });
    }

    //post请求，传递参数Map，参数原图从uri转换成File,回调方式
    public static void HttpPostMapparams(String url, Map<String, String> params, List<FileBean> fileBeanList, final HttpPostCallbackListener httpPostCallbackListener) {
        PostBean mPostBean = new PostBean();
        mPostBean.setUrl(url);
        //处理参数
        mPostBean.setParams(params);

        // fileBeanList must be non-null; an empty list leaves the file list unset, so only the
        // parameter field is sent.
        if (fileBeanList.size() > 0) {
            List<MapFilesBean> listMapFiles = new ArrayList<>();
            for (int i = 0; i < fileBeanList.size(); i++) {
                FileBean mFileBean = fileBeanList.get(i);
                // Each entry's Uri is turned into a File before its part key is chosen.
                File file = FileUtils.uriToFile(mFileBean.getUri());
                MapFilesBean itemfileBean = new MapFilesBean();
                // Key rules: a null type gives "file", "mp4" gives "mp4", "jpg" compresses the
                // file and gives "jpg[]", and any other type is used as the key itself.
                if (mFileBean.getFiletype() == null) {
                    itemfileBean.setFilekey("file");  //没有类型，直接用file
                } else {
                    if (mFileBean.getFiletype().equals("mp4")) {
                        itemfileBean.setFilekey("mp4");
                    } else {
                        if (mFileBean.getFiletype().equals("jpg")) {
                            file = ImageCompress.StartCompress(file);  //压缩
                            itemfileBean.setFilekey("jpg[]");
                        } else {
                            itemfileBean.setFilekey(mFileBean.getFiletype());
                        }
                    }
                }
                // Looks for an existing group with the same key; groups are only added when no
                // match exists, so at most one group can match.
                int index = -1;
                if (listMapFiles.size() > 0) {
                    for (int j = 0; j < listMapFiles.size(); j++) {
                        if (itemfileBean.getFilekey().equals(listMapFiles.get(j).getFilekey())) {
                            index = j;
                        }
                    }
                }
                // Example: two jpg and one mp4 yield two groups, "jpg[]" holding two files and
                // "mp4" holding one. Within a group files are keyed by name, so two files with the
                // same name keep only the later one.
                if (index == -1) {
                    Map<String, File> file_map = new HashMap<>();
                    file_map.put(file.getName(), file);
                    itemfileBean.setPhotosfilesMap(file_map);
                    listMapFiles.add(itemfileBean);
                } else {
                    listMapFiles.get(index).getPhotosfilesMap().put(file.getName(), file);
                }
            }
            // Set only when the list had entries, matching the null and size checks in HttpPost.
            mPostBean.setListMapFiles(listMapFiles);
        }


        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                httpPostCallbackListener.onFailure(msg);
            }

            @Override
            public void onResponse(int code, String res) {
                httpPostCallbackListener.onResponse(code, res);
            }
        });
    }

    //post请求，传递参数Map，参数原图从uri转换成File,回调方式
    public static void HttpPostMapparams(String url, Map<String, String> params, FileBean mFileBean, final HttpPostCallbackListener httpPostCallbackListener) {
        PostBean mPostBean = new PostBean();
        mPostBean.setUrl(url);
        //处理参数
        if (params != null) {
            mPostBean.setParams(params);
        }

        // A null FileBean sends the request with parameters only.
        if (null != mFileBean) {
            //从uri转换来的file,jpg需要压缩
            List<MapFilesBean> listMapFiles = new ArrayList<>();
            // Same conversion and key rules as the list overload, but with no grouping because
            // there is only one file.
            File file = FileUtils.uriToFile(mFileBean.getUri());
            MapFilesBean itemfileBean = new MapFilesBean();
            if (mFileBean.getFiletype() == null) {
                itemfileBean.setFilekey("file");  //没有类型，直接用file
            } else {
                if (mFileBean.getFiletype().equals("mp4")) {
                    itemfileBean.setFilekey("mp4");
                } else {
                    if (mFileBean.getFiletype().equals("jpg")) {
                        file = ImageCompress.StartCompress(file);  //压缩
                        itemfileBean.setFilekey("jpg[]");
                    } else {
                        itemfileBean.setFilekey(mFileBean.getFiletype());
                    }
                }
            }
            Map<String, File> file_map = new HashMap<>();
            file_map.put(file.getName(), file);
            itemfileBean.setPhotosfilesMap(file_map);
            listMapFiles.add(itemfileBean);


            mPostBean.setListMapFiles(listMapFiles);
        }
        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                httpPostCallbackListener.onFailure(msg);
            }

            @Override
            public void onResponse(int code, String res) {
                httpPostCallbackListener.onResponse(code, res);
            }
        });
    }

    //post请求，传递参数Bean,回调方式
    public static void HttpPostMapparams(PostBean mPostBean, final HttpPostCallbackListener httpPostCallbackListener) {

        // The caller's bean is sent as is, so its URL, params and file groups must already be
        // filled in.
        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                httpPostCallbackListener.onFailure(msg);
            }

            @Override
            public void onResponse(int code, String res) {
                httpPostCallbackListener.onResponse(code, res);
            }
        });
    }

    //post请求，传递参数Bean,不用回调
    public static void HttpPostMapparams(PostBean mPostBean) {

        // No listener is involved; success and failure text is only written to the log.
        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG + mPostBean.getUrl(), msg);
            }

            @Override
            public void onResponse(int code, String res) {
                Log.d(TAG + mPostBean.getUrl(), res);
            }
        });
    }

    //post请求，传递参数MapParms,不用回调
    public static void HttpPostMapparams(String url, Map<String, String> map) {
        PostBean mPostBean = new PostBean();
        mPostBean.setUrl(url);
        // The map is set even when null, which HttpPost tolerates by sending only the base
        // parameters.
        mPostBean.setParams(map);

        HttpPost(mPostBean, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String msg) {
                Log.d(TAG + url, msg);
            }

            @Override
            public void onResponse(int code, String res) {
                Log.d(TAG + url, res);
            }
        });
    }


    //post请求的处理
    private static void HttpPost(final PostBean mPostBean, final HttpPostCallbackListener httpPostCallbackListener) {

        //合并参数MAP
        Map<String, String> params = mPostBean.getParams();
        // Base parameters are copied first and the caller's after them, so the caller wins on
        // duplicate keys: base {"a":"1"} with params {"a":"2"} sends "2".
        Map<String, String> base = BaseConfig.BaseParams();
        Map<String, String> params2 = new HashMap<>();
        params2.putAll(base);
        if (params != null) {
            params2.putAll(params);
        }
        // Logs the merged parameters before BaseUtils.PutServerData processes them.
        LogUtil.d("HttpUtilsPutServerData: " + JSON.toJSONString(params2));

        //对参数进行处理
        String jsonParam = BaseUtils.PutServerData(JSON.toJSONString(params2));


        // All parameters travel as a single form field named BaseConfig.HTTPSING holding the
        // processed JSON; file parts are appended after it.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(BaseConfig.HTTPSING, jsonParam);

        //处理文件
        if (mPostBean.getListMapFiles() != null) {
            if (mPostBean.getListMapFiles().size() > 0) {
                List<MapFilesBean> listMapFiles = mPostBean.getListMapFiles();
                Log.d(TAG, "PutServerFile: " + listMapFiles.toString());
                if (listMapFiles != null) {
                    if (listMapFiles.size() > 0) {
                        for (int i = 0; i < listMapFiles.size(); i++) {
                            MapFilesBean itemBean = listMapFiles.get(i);
                            Map<String, File> photosfilesMap = itemBean.getPhotosfilesMap();
                            String filekey = itemBean.getFilekey();
                            // Each file becomes its own part whose field name is the group key and
                            // whose filename is the map key, so several parts can share a name
                            // such as "jpg[]".
                            for (String s : photosfilesMap.keySet()) {
                                File file = photosfilesMap.get(s);
                                // Every file part uses the same media type, whatever its file
                                // type.
                                MediaType mediaType = MediaType.Companion.parse("multipart/form-data; charset=utf-8");
                                builder.addFormDataPart(
                                        filekey,
                                        s,
                                        RequestBody.Companion.create(file, mediaType));
                            }
                        }
                    }
                }
            }
        }

        RequestBody body = builder.build();

        // The URL comes straight from the bean.
        Request request = new Request.Builder()
                .url(mPostBean.getUrl())
                .post(body)
                .build();

        //建立连接
        OkHttpClient client = new OkHttpClient();
        // A new OkHttpClient is built for every request; enqueue is asynchronous, so both
        // callbacks below run on an OkHttp background thread, not the caller's.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {//回调方式
            @Override
            public void onFailure(Call call, IOException e) {//不可用的返回信息处理
                Log.d(TAG, "onFailure: " + e.getMessage());
                // A transport failure is reported with code 0 and type 2, which sendResponse turns
                // into onFailure with the exception message.
                sendResponse(httpPostCallbackListener, e.getMessage(), 0, 2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {//可用的返回信息处理
                // Logs the status line and then every header before the body is read.
                Log.d(TAG, response.protocol() + " " + response.code() + " " + response.message());
                Headers headers = response.headers();
                for (int i = 0; i < headers.size(); i++) {
                    Log.d(TAG, headers.name(i) + ":" + headers.value(i));
                }
                // The body is read once as a string; the HTTP status is not checked, so an error
                // status still goes through GetServerResout.
                String res = response.body().string();
                Log.d(TAG, "onResponse1: " + res);
                if (res != null) {
                    // A null result from BaseUtils.GetServerResout is treated as a failure and
                    // reports response.message() instead of the body.
                    String finalRes = BaseUtils.GetServerResout(res);
                    Log.d(TAG, "onResponse2: " + finalRes);
                    if (finalRes != null) {
                        // Type 1 marks success and carries the HTTP status code to onResponse.
                        sendResponse(httpPostCallbackListener, finalRes, response.code(), 1);
                    } else {
                        sendResponse(httpPostCallbackListener, response.message(), response.code(), 2);
                    }
                } else {
                    sendResponse(httpPostCallbackListener, response.message(), response.code(), 2);
                }
            }
        });
    }

    /**
     * type 1 calls onResponse with code and text; any other value calls onFailure with only the
     * text, and the code is dropped.
     */
    private static void sendResponse(final HttpPostCallbackListener httpPostCallbackListener, final String finalRes, final int code, final int type) {
        // Hands the callback to the ContextInstance.mPlatform executor, so listeners run there and
        // not on the OkHttp thread.
        ContextInstance.mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    httpPostCallbackListener.onResponse(code, finalRes);
                } else {
                    httpPostCallbackListener.onFailure(finalRes);
                }
            }
        });
    }
}
