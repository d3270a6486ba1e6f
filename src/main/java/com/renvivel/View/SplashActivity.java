/*
 * Startup screen. It records device and locale details into ClientCache, waits one second, then
 * fetches init data and caches it. It then picks registration, login or the main screen from the
 * saved credentials and a login attempt. Appinit and LoginIn each send a JSON map encoded by
 * Utils.PutServerData as the Config.HTTPSING parameter and decode replies with
 * Utils.GetServerResout. Each of them resends itself from onError. Control runs clientinfo, then
 * Appinit after one second, then StartApp, then possibly LoginIn.
 */
package com.renvivel.View;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.DeviceIdUtils;
import com.renvivel.Utils.SystemUtil;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.cache.AppinitCache;
import com.dratelor.publicutils.cache.ClientCache;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Appinitbean;
import com.dratelor.publicutils.entity.GetGiftListBean;
import com.dratelor.publicutils.entity.GiftBean;
import com.dratelor.publicutils.entity.Loginbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends BaseActivity {
    Timer timer = new Timer();
    private TextView tv;
    private int recLen = 5;
    private Handler handler;
    private Runnable runnable;

    /**
     * clientinfo runs synchronously first; Appinit is deferred by 1000 ms.
     */
    @Override
    protected void initView() {
        clientinfo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Appinit();
            }
        }, 1000);
    }


    private void StartApp() {
        // If either value is empty, the user goes to RegistActivity. For example, uid "u1" with an
        // empty password goes to registration, and only both values non-empty leads to LoginIn.
        if (TextUtils.isEmpty(UserCache.getUid())
                || TextUtils.isEmpty(UserCache.getPassword())
        ) {
            startActivity(new Intent(SplashActivity.this, RegistActivity.class));
            finish();
        } else {
            LoginIn();
        }
    }

    private void LoginIn() {
        Map<String, String> map = Config.GetBaseParams();
        map.put("account", UserCache.getUid());
        map.put("password", UserCache.getPassword());
        // The parameter map is serialised to JSON and passed through Utils.PutServerData. The
        // result travels as the single Config.HTTPSING field.
        String JsonString = JSON.toJSONString(map);
        JsonString = Utils.PutServerData(JsonString);
        OkHttpUtils.post().url("https://backend.example/User/login")
                .addParams(Config.HTTPSING, JsonString)
                .build()
                .execute(new Callback<Loginbean>() {
                    @Override
                    public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = Utils.GetServerResout(response.body().string());
                        // An empty decoded body yields null, which onResponse ignores.
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, Loginbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any error resends the same login immediately, with no delay or retry
                        // limit.
                        LoginIn();
                    }

                    @Override
                    public void onResponse(Loginbean response, int id) {
                        // A null result leaves the user on the splash screen. An IsSucceed value
                        // of "1" opens MainActivity with a fade, and any other value opens
                        // LoginActivity.
                        if (response != null) {
                            if (response.getIsSucceed().equals("1")) {
                                // The returned user is cached before MainActivity starts, so it is
                                // available once MainActivity opens.
                                UserCache.setUserCache(response.getUser());
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            }
                        }
                    }
                });
    }

    public void Appinit() {
        Map<String, String> UserMap = Config.GetBaseParams();
        String JsonString = JSON.toJSONString(UserMap);
        JsonString = Utils.PutServerData(JsonString);

        OkHttpUtils.post().url("https://backend.example/NewSys/init")
                .addParams(Config.HTTPSING, JsonString)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = Utils.GetServerResout(response.body().string());
                        if (string != null) {
                            Appinitbean Data = JSON.parseObject(string, Appinitbean.class);
                            // The country list and its md5 are cached together, and only when the
                            // list is present.
                            if (Data.getCountrylist() != null) {
                                PublicCache.setValue("cachecountrylist", string);
                                PublicCache.setValue("countrylistmd5", Data.getCountrylistmd5());
                            }
                            // The full decoded string is stored in AppinitCache even when no
                            // country list came back.
                            AppinitCache.setUserExtend(string);
                        }
                        StartApp();
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any error resends the init request immediately, with no delay or retry
                        // limit.
                        Appinit();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    public void clientinfo() {
        ClientCache.setProduct("20304");
        ClientCache.setCountry(Locale.getDefault().getCountry());
        ClientCache.setLanguage(Locale.getDefault().getLanguage());
        // Brand and model are joined by two tab characters.
        ClientCache.setPhoneinfo(SystemUtil.getDeviceBrand() + "\t\t" + SystemUtil.getSystemModel());
        ClientCache.setVersion("1.0.3");
        ClientCache.setPid(getUniquePsuedoID(getBaseContext()));
    }

    /**
     * 唯一标志码
     */
    public String getUniquePsuedoID(Context context) {
        // This delegates entirely to DeviceIdUtils; clientinfo stores the result as the client
        // pid.
        return DeviceIdUtils.getDeviceId(context);
    }

    /**
     * The method downloads a gift image on a new thread, then records the local file path both on
     * the given bean and in the cached gift list.
     */
    private void downloadGiftImage(GiftBean msginfo, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String imageUrl = msginfo.getImg();
                    // submit().get() blocks until Glide finishes, which is why this runs off the
                    // calling thread.
                    File imageFile = Glide.with(context).asFile()
                            .load(imageUrl).submit().get();
                    String filePath = imageFile.getPath();
                    if (filePath != null) {
                        msginfo.setLocalimg(filePath);
                        // The cached list is re-read on each call. For example, with list ids [a,
                        // b, c] and msginfo id b, only entry index 1 gets the path, and the loop
                        // stops there.
                        GetGiftListBean Data = JSON.parseObject(PublicCache.getValue(BaseConfig.GiftCacheKey), GetGiftListBean.class);
                        if (Data.getLists() != null) {
                            for (int i = 0; i < Data.getLists().size(); i++) {
                                if (Data.getLists().get(i).getId().equals(msginfo.getId())) {
                                    Data.getLists().get(i).setLocalimg(filePath);
                                    break;
                                }
                            }
                            // The list is written back even when no id matched, which leaves it
                            // unchanged.
                            PublicCache.setValue(BaseConfig.GiftCacheKey, JSON.toJSONString(Data));
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the download or the parsing is printed and swallowed, and the
                    // cache is left as it was before the write.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The layout supplied here is activity_splash; this class binds no views from it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }


}
