/*
 * Lets the user bind an email address and shows whether it has been verified, using UserCache as
 * the shared record of the address and its state. setEmail reads that cache on every onResume and
 * switches between a bound view (address, status, change button) and an input view (edit box,
 * submit button). Submitting validates the input, posts it to the server and, on success, updates
 * the cache, redraws and opens YanzhengyouxiangActivity. Because setEmail runs in onResume, the
 * screen picks up any state change made there when the user comes back.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.BaseUtils;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BangdingyouxiangActivity extends BaseActivity {
    @BindView(R.id.email_EditText)
    EditText email_EditText;
    @BindView(R.id.mimasheding)
    AppCompatButton mimasheding;

    @BindView(R.id.genghuan)
    AppCompatButton genghuan;

    @BindView(R.id.yibangdingtip)
    TextView yibangdingtip;
    @BindView(R.id.weibangdingtip)
    TextView weibangdingtip;
    @BindView(R.id.yanzhengzhuagntai)
    TextView yanzhengzhuagntai;

    @BindView(R.id.yanzhengzhuangtai_LinearLayout)
    LinearLayout yanzhengzhuangtai_LinearLayout;

    @BindView(R.id.LinearLayout_mail)
    LinearLayout LinearLayout_mail;

    @Override
    protected void initView() {
        ToolBarInit();
        mimasheding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangding_tijiao();
            }
        });

        // Change only swaps the views into input mode; the cache is untouched, so the next
        // onResume call to setEmail restores the bound view while a valid address is still cached.
        genghuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genghuan.setVisibility(View.GONE);
                mimasheding.setVisibility(View.VISIBLE);
                email_EditText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in initView means the status is re-read each time the user
        // returns, for example after the verification screen.
        setEmail();
    }

    private void start_send_code() {
        Intent intent = new Intent(BangdingyouxiangActivity.this, YanzhengyouxiangActivity.class);
        // Both callers (a successful bind and tapping an unverified status) open the verification
        // screen with the same "type" value of "1".
        intent.putExtra("type", "1");
        startActivity(intent);
    }


    private void bangding_tijiao() {
        final String email = email_EditText.getText().toString();
        // Three outcomes: empty input shows one toast, non-empty input that fails
        // BaseUtils.isEmail shows another, and only a valid address reaches the request.
        if (email.length() > 0) {
            if (BaseUtils.isEmail(email)) {
                showProgressDialog();
                // The base parameters plus "bindemail" are serialized to JSON with fastjson,
                // passed through Utils.PutServerData, and the result is posted as the single form
                // field named by Config.HTTPSING.
                Map<String, String> map = Config.GetBaseParams();
                map.put("bindemail", email);//绑定邮箱

                String json = JSON.toJSONString(map);
                String bindemail = Utils.PutServerData(json);
                OkHttpUtils
                        .post()
                        .url("https://app-server.example/User/bindemail")
                        .addParams(Config.HTTPSING, bindemail)
                        .build()
                        .execute(new Callback<Loginbean>() {
                            @Override
                            public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                                // The raw body goes through Utils.GetServerResout before parsing;
                                // an empty result returns null, which onResponse treats as no
                                // result beyond closing the dialog.
                                String jsonString = response.body().string();
                                String string = Utils.GetServerResout(jsonString);
                                Log.e("daa3", string);
                                if (!TextUtils.isEmpty(string)) {
                                    return JSON.parseObject(string, Loginbean.class);
                                }
                                return null;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // String.valueOf turns a null exception message into the text
                                // "null", so Log.e is never handed a null message.
                                Log.e("daa2", String.valueOf(e.getMessage()));
                                toastShow(R.string.caozuocuowu);
                                dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(Loginbean response, int id) {
                                // The dialog is closed before any checks, so a null or failed
                                // response still hides it.
                                dismissProgressDialog();

                                if (response != null) {
                                    // "1" means the bind succeeded; any other value shows the
                                    // server's msg in a one-button dialog and leaves the cache
                                    // unchanged.
                                    if (response.getIsSucceed().equals("1")) {//绑定邮箱成功
                                        toastShow(R.string.chenggong);
                                        if (UserCache.getBindemail() != null) {
                                            if (!UserCache.getBindemail().equals(email)) {
                                                UserCache.setBindemailstate("0");//绑定邮箱为新的，邮箱状态设置为“未验证”
                                            }
                                        }

                                        // The cache is written before setEmail so the redraw shows
                                        // the new address, and only then is the verification
                                        // screen opened.
                                        UserCache.setBindemail(email);
                                        setEmail();
                                        start_send_code();//点击“保存”进行验证

                                    } else {
                                        new AlertDialog.Builder(BangdingyouxiangActivity.this).setTitle(getString(R.string.bangdingyouxiang)).setMessage(response.getMsg()).setNegativeButton(R.string.queding, null).show();
                                    }
                                }

                            }
                        });


            } else {
                toastShow(R.string.nitianxiedeyouxiangbuzhengque);
            }
        } else {
            toastShow(R.string.qingtianxieyouxiangdizhi);
        }
    }

    private void setEmail() {
        // The bound view needs a cached address that is non-null and also passes
        // BaseUtils.isEmail; anything else falls through to the input view.
        if (UserCache.getBindemail() != null && BaseUtils.isEmail(UserCache.getBindemail())) {//已绑定的邮箱 合法
            // Only the state "1" counts as verified; null or any other value shows the unverified
            // label, which opens the verification screen when tapped.
            if (UserCache.getBindemailstate() != null && UserCache.getBindemailstate().equals("1")) {//已经激活
                yanzhengzhuagntai.setText(getResources().getString(R.string.yiyanzheng));
                yanzhengzhuagntai.setTextColor(getResources().getColor(R.color.green));
                // The listener is removed explicitly because an earlier setEmail call may have set
                // one while the address was still unverified.
                yanzhengzhuagntai.setOnClickListener(null);
            } else {
                yanzhengzhuagntai.setText(getResources().getString(R.string.youxiangweiyanzheng));
                yanzhengzhuagntai.setTextColor(getResources().getColor(R.color.chat_title_bg));
                yanzhengzhuagntai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start_send_code();
                    }
                });
            }

            weibangdingtip.setVisibility(View.GONE);
            yibangdingtip.setText(getString(R.string.yibangdingyouxiang) + UserCache.getBindemail());
            yanzhengzhuangtai_LinearLayout.setVisibility(View.VISIBLE);

            genghuan.setVisibility(View.VISIBLE);
            mimasheding.setVisibility(View.GONE);
            email_EditText.setVisibility(View.GONE);
        } else {
            // Input mode: the submit button is relabelled and the status row is hidden.
            mimasheding.setText(R.string.bangdingyouxiang);
            weibangdingtip.setVisibility(View.VISIBLE);
            yanzhengzhuangtai_LinearLayout.setVisibility(View.GONE);

            genghuan.setVisibility(View.GONE);
            mimasheding.setVisibility(View.VISIBLE);
            email_EditText.setVisibility(View.VISIBLE);
        }
    }

    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        // Both titles are blanked, so this screen's toolbar shows no title text.
        textView.setText("");
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BangdingyouxiangActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bangdingyouxiang;
    }
}
