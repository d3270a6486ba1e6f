/*
 * Sends profile actions to the server. ChangePWD and the two follow calls go through post, which
 * sends a form map and turns the reply into onSuccess or onFail, while Yueta builds a ChatUser and
 * hands it to TimInstance.SayHello with its own listener type.
 */
package com.renvivel.Utils;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.entity.User;
import com.renvivel.config.Config;

import java.util.Collections;
import java.util.Map;

/**
 * Server calls of the profile and list screens. Listeners run on the main thread (HttpUtils posts them there).
 */
public class Postdata {

    public interface OnCommonListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Adds nothing to the TimInstance listener; it only gives callers a name in this class.
     */
    public interface SayHelloOnCommonListener extends TimInstance.OnHttpServerReoultListener {
    }

    public static void ChangePWD(String newPwd, OnCommonListener listener) {
        post(BaseConfig.Setting_modifyPwd, Collections.singletonMap("password", newPwd), listener);
    }

    /**
     * Greets the user: the server is asked first, then the "Hi" message goes out over IM.
     */
    public static void Yueta(User u, SayHelloOnCommonListener listener) {
        // A user with no image gets a null avatar.
        String avatar = u.getImage() != null ? u.getImage().getImageUrl() : null;
        TimInstance.SayHello(new ChatUser(u.getId(), u.getNickName(), avatar), listener);
    }

    /**
     * Posts the uid to ADDFOLLOW_UC; quxiaoguanzhu posts the same map to CANFOLLOW_UC.
     */
    public static void guanzhu(String uid, OnCommonListener listener) {
        post(Config.ADDFOLLOW_UC, Collections.singletonMap("uid", uid), listener);
    }

    public static void quxiaoguanzhu(String uid, OnCommonListener listener) {
        post(Config.CANFOLLOW_UC, Collections.singletonMap("uid", uid), listener);
    }

    private static void post(String url, Map<String, String> params, final OnCommonListener listener) {
        HttpUtils.HttpPostMapparams(url, params, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                // Any transport failure becomes onFail; the error text is dropped.
                listener.onFail();
            }

            @Override
            public void onResponse(int code, String res) {
                // Only the body decides, not the HTTP code: an isSucceed of "1" calls onSuccess,
                // while "0", any other value or a body that parses to null calls onFail.
                Basebean bean = JSON.parseObject(res, Basebean.class);
                if (bean != null && "1".equals(bean.getIsSucceed())) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        });
    }
}
