/*
 * Verifies a bound email address: the screen shows the cached address, lets the user request a
 * code and submits a four-character code the user types. Requesting a code posts to send_code; on
 * success it starts a 60-second countdown that disables the resend text, and it stores the send
 * time in PublicCache under yanzhengyouxiang_timer. initView reads that time back, so a reopened
 * screen resumes the remaining countdown. Submitting posts the code; on success it sets the bind
 * state to "1" in UserCache and finishes.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.os.CountDownTimer;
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
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Loginbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class YanzhengyouxiangActivity extends BaseActivity {

    @BindView(R.id.LinearLayout_code)LinearLayout LinearLayout_code;
    @BindView(R.id.qingyanzhengtext)TextView qingyanzhengtext;
    @BindView(R.id.code_EditText)EditText code_EditText;
    @BindView(R.id.chongxinfasong)TextView chongxinfasong;
    @BindView(R.id.yanzhengtijiao)AppCompatButton yanzhengtijiao;
    /**
     * The running countdown, kept so that onDestroy can cancel it; null until a countdown starts.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yanzhengyouxiang;
    }

    @Override
    protected void initView() {
        ToolBarInit();

        String string = UserCache.getBindemail();
        if(string!=null) {
            // The qingyanzheng string is a format pattern that receives the address; with no
            // cached address the text keeps its layout value.
            qingyanzhengtext.setText(String.format(getResources().getString(R.string.qingyanzheng), string));
        }

        // Restores a countdown begun before the screen was last closed.
        String restemp = PublicCache.getValue("yanzhengyouxiang_timer");
        if(restemp!=null) {
            // Milliseconds elapsed since the stored send time; Long.parseLong throws if the stored
            // value is not a number.
            long temp = System.currentTimeMillis() - Long.parseLong(restemp);
            if(temp>0) {
                // Resumes only when between 0 and 60 seconds have passed and more than 2 seconds
                // remain. A send 45,000 ms ago gives a 15,000 ms countdown, while one 58,500 ms
                // ago leaves 1,500 ms and the text stays enabled.
                if (temp < 60000) {
                    if (60000 - temp > 2000) {
                        // While it ticks, the text is disabled and shows the whole seconds left in
                        // the base colour; onFinish re-enables it and restores the resend label
                        // and accent colour. The timer in send_code behaves the same apart from
                        // its fixed 60-second length.
                        countDownTimer = new CountDownTimer(60000 - temp, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                chongxinfasong.setEnabled(false);
                                // Integer division truncates, so 14,999 ms left shows (14).
                                chongxinfasong.setText(getResources().getString(R.string.yifasong) + "(" + millisUntilFinished / 1000 + ")");
                                chongxinfasong.setBackgroundColor(getResources().getColor(R.color.base));
                            }
                            @Override
                            public void onFinish() {
                                //设置可以重新点击
                                chongxinfasong.setEnabled(true);
                                chongxinfasong.setText(getResources().getString(R.string.chongxinfasong));
                                chongxinfasong.setBackgroundColor(getResources().getColor(R.color.accent));
                            }
                        }.start();
                    }
                }
            }
        }

        // Only the disabled state set during a countdown stops a repeat request.
        chongxinfasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新发送邮箱验证
                send_code();
            }
        });

        //提交验证
        yanzhengtijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = code_EditText.getText().toString();
                // Only a code of exactly four characters is sent; any other length shows the
                // wrong-code toast and makes no request.
                if(code.length()==4) {

                    showProgressDialog();
                    Map<String, String> params = Config.GetBaseParams();
                    params.put("code", code);

                    String json = JSON.toJSONString(params);
                    // The code joins the base parameters, is serialised to JSON, passed through
                    // Utils.PutServerData and posted as the single field named by Config.HTTPSING.
                    String value = Utils.PutServerData(json);

                    OkHttpUtils.post().url("https://server.example/User/bindemail_verification")
                            .addParams(Config.HTTPSING,value)
                            .build()
                            .execute(new Callback<Loginbean>() {
                                @Override
                                public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                                    String content = response.body().string();
                                    String result = Utils.GetServerResout(content);
                                    Log.e("daa3" , result);
                                    if (!TextUtils.isEmpty(result)) {
                                        return JSON.parseObject(result, Loginbean.class);
                                    }
                                    return null;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    toastShow(R.string.caozuocuowu);
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onResponse(Loginbean response, int id) {
                                    dismissProgressDialog();

                                    if(response!=null) {
                                        // IsSucceed "1" marks success; any other value shows the
                                        // server's message in a dialog and keeps the screen open
                                        // for another try.
                                        if(response.getIsSucceed().equals("1")){
                                            toastShow(R.string.chenggong);

                                            // Records the verified state in UserCache before the
                                            // screen closes.
                                            UserCache.setBindemailstate("1");
                                            finish();

                                        }else {
                                            new AlertDialog.Builder(YanzhengyouxiangActivity.this)
                                                    .setTitle(getString(R.string.yanzhengyouxiang))
                                                    .setMessage(response.getMsg())
                                                    .setNegativeButton(R.string.queding, null)
                                                    .show();
                                        }
                                    }else {
                                        toastShow(R.string.caozuocuowu);
                                        dismissProgressDialog();

                                    }
                                }
                            });
                } else {
                    toastShow(R.string.yanzhengmacuowu);
                }

            }
        });

    }

    /**
     * The timer is built first but starts only when the server confirms the send. The send time is
     * stored at that point too, so an error or refusal leaves the button usable.
     */
    private void send_code() {

        //发送
        final CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                chongxinfasong.setEnabled(false);
                chongxinfasong.setText(getResources().getString(R.string.yifasong) + "(" + millisUntilFinished / 1000 + ")");
                chongxinfasong.setBackgroundColor(getResources().getColor(R.color.base));
            }

            @Override
            public void onFinish() {
                //设置可以重新点击
                chongxinfasong.setEnabled(true);
                chongxinfasong.setText(getResources().getString(R.string.chongxinfasong));
                chongxinfasong.setBackgroundColor(getResources().getColor(R.color.accent));
            }
        };

        showProgressDialog();
        Map<String, String> params = Config.GetBaseParams();

        String json = JSON.toJSONString(params);
        String value = Utils.PutServerData(json);

        // The request carries only the base parameters, with no address or code.
        OkHttpUtils.post().url("https://server.example/User/send_code")
                .addParams(Config.HTTPSING, value)
                .build()
                .execute(new Callback<Basebean>() {
                    @Override
                    public Basebean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        String result = Utils.GetServerResout(string);
                        if (!TextUtils.isEmpty(result)) {
                            return JSON.parseObject(result, Basebean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Basebean response, int id) {
                        dismissProgressDialog();
                        // A null or failed answer shows the generic error toast and leaves the
                        // text enabled; the onError path shows nothing.
                        if (response == null || !"1".equals(response.getIsSucceed())) {
                            toastShow(R.string.caozuocuowu);
                            return;
                        }
                        // start() returns the timer itself, so countDownTimer now refers to this
                        // countdown, which onDestroy can cancel.
                        countDownTimer = timer.start();
                        // initView uses this stored time to resume the countdown after the screen
                        // is reopened.
                        PublicCache.setValue("yanzhengyouxiang_timer", String.valueOf(System.currentTimeMillis()));
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    public void SnackbarShow(String str) {
    }

    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        // The toolbar shows no title here, and the back arrow only closes the screen without
        // saving.
        toolbarTitle.setText("");

        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
