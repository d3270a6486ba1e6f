/*
 * Signs a user in with an account and password. On open, the uid and password cached in UserCache
 * fill the fields when both are present. The login button checks that neither field is empty, then
 * posts both with the base params as one encoded JSON form field. A reply whose isSucceed is "1"
 * stores the returned user in UserCache, starts MainActivity and finishes this screen. The two
 * text links open RegistActivity and ZhaohuimimaActivity.
 */
package com.renvivel.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputLayout;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.input_uid)
    TextView input_uid;
    @BindView(R.id.input_uid_TextInputLayout)
    TextInputLayout input_uid_TextInputLayout;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.input_password_TextInputLayout)
    TextInputLayout input_password_TextInputLayout;
    @BindView(R.id.btn_login)
    AppCompatButton btn_login;
    @BindView(R.id.link_regist)
    TextView link_regist;
    @BindView(R.id.zhaohui_TextView)
    TextView zhaohui_TextView;

    @Override
    protected void initView() {
        //如果有缓存的账号和密码，就填入输入框
        if (!TextUtils.isEmpty(UserCache.getUid())&&!TextUtils.isEmpty(UserCache.getPassword())){
            input_uid.setText(UserCache.getUid());
            input_password.setText(UserCache.getPassword());
        }
        btn_login.setOnClickListener(onClickListener);
        link_regist.setOnClickListener(onClickListener);
        zhaohui_TextView.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves three views and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    // The progress dialog is shown first. Empty input dismisses it and shows the
                    // logintip toast instead of sending a request.
                    showProgressDialog();
                    String uid = String.valueOf(input_uid.getText());
                    String password = String.valueOf(input_password.getText());
                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(password)) {
                        LoginIn(uid, password);
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, R.string.logintip, Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.link_regist:
                    startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                    break;
                case R.id.zhaohui_TextView:
                    startActivity(new Intent(LoginActivity.this, ZhaohuimimaActivity.class));
                    break;
            }
        }
    };

    private void LoginIn( final String uid, final String password) {
        Map<String, String> params = Config.GetBaseParams();
        params.put("account", uid);
        params.put("password", password);
        // The base params plus account and password are serialized to JSON, encoded by
        // Utils.PutServerData and sent as the single Config.HTTPSING field.
        String jsonparams = Utils.PutServerData(JSON.toJSONString(params));
        OkHttpUtils.post().url("https://app-server.example/User/login")
                .addParams(Config.HTTPSING, jsonparams)
                .build()
                .execute(new Callback<Loginbean>() {
                    @Override
                    public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                        String outResponse = response.body().string();
                        outResponse = Utils.GetServerResout(outResponse);
                        // An empty decoded body yields null, which onResponse ignores apart from
                        // closing the progress dialog.
                        if (!TextUtils.isEmpty(outResponse)){
                            return JSON.parseObject(outResponse, Loginbean.class);
                        }
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network failure shows the generic caozuocuowu toast.
                        dismissProgressDialog();
                        Toast.makeText(LoginActivity.this, R.string.caozuocuowu, Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onResponse(Loginbean response, int id) {
                        // The progress dialog is dismissed before branching, so it closes on
                        // success, on failure and on a null response.
                        dismissProgressDialog();
                        if (response != null) {
                            if (response.getIsSucceed().equals("1")) {
                                //先进行缓存
                                UserCache.setUserCache(response.getUser());
                                // The user is cached before MainActivity starts. Calling finish
                                // removes this screen, so pressing back from MainActivity does not
                                // return here.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                LoginActivity.this.finish();
                            } else {
                                    // Any isSucceed value other than "1" shows logintiperror and
                                    // keeps the user on this screen.
                                    Toast.makeText(LoginActivity.this, R.string.logintiperror, Toast.LENGTH_LONG).show();
                            }
                        }
                    }


                });
    }
    @Override
    protected int getLayoutResId() {
        // Layout resource supplied to BaseActivity for this screen.
        return R.layout.activity_login;
    }
}
