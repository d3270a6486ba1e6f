/*
 * Lets the user post an email address to the getPwd endpoint and shows the server's reply, then
 * locks the submit button for 60 seconds with a visible countdown. The time of the last successful
 * submission is kept in PublicCache under find_pwd_timer. Reopening the screen within that minute
 * therefore resumes the countdown for the time that is left. initView wires it all together: the
 * toolbar, a full countdown started only on success, a resumed countdown when the cached time
 * allows, and the click handler that validates, posts and reports.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.BaseUtils;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhaohuimimaActivity extends BaseActivity {

    @BindView(R.id.email_EditText)
    EditText email_EditText;
    @BindView(R.id.mimasheding)
    AppCompatButton mimasheding;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zhaohuimima;
    }

    @Override
    protected void initView() {
        ToolBarInit();

        // Full 60-second cooldown that ticks each second. It is built here but started only in the
        // success branch. While it runs, the button is disabled and shows the seconds left, for
        // example 60000 ms gives (60), then (59). When it finishes, the button is enabled again
        // with the resend label and the accent color.
        final CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mimasheding.setEnabled(false);
                mimasheding.setText(getResources().getString(R.string.yifasong) + "(" + (millisUntilFinished / 1000) + ")");
                mimasheding.setBackgroundColor(getResources().getColor(R.color.base));
            }

            @Override
            public void onFinish() {
                mimasheding.setEnabled(true);
                mimasheding.setText(getResources().getString(R.string.chongxinfasong));
                mimasheding.setBackgroundColor(getResources().getColor(R.color.accent));
            }
        };

        // Resume the resend countdown left from a recent request
        String find_pwd_timer = PublicCache.getValue("find_pwd_timer");
        // A null value means no successful submission has been recorded, so the button starts
        // enabled.
        if (find_pwd_timer != null) {
            // wait is the age of the last success in ms. The checks skip a time in the future, one
            // older than a minute, and one with 2 s or less left. Example: a success 45,000 ms ago
            // gives waitlast 15,000, so timer2 runs for 15 s. A success 59,000 ms ago leaves 1,000
            // ms, and no countdown is resumed.
            long wait = System.currentTimeMillis() - Long.parseLong(find_pwd_timer);
            long waitlast = 60 * 1000 - wait;
            if (wait > 0 && wait < 60000 && waitlast > 2 * 1000) {
                // Same button states as timer, but it runs only for the remaining time.
                CountDownTimer timer2 = new CountDownTimer(60 * 1000 - wait, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mimasheding.setEnabled(false);
                        mimasheding.setText(getResources().getString(R.string.yifasong) + "(" + (millisUntilFinished / 1000) + ")");
                        mimasheding.setBackgroundColor(getResources().getColor(R.color.base));
                    }

                    @Override
                    public void onFinish() {
                        mimasheding.setEnabled(true);
                        mimasheding.setText(getResources().getString(R.string.chongxinfasong));
                        mimasheding.setBackgroundColor(getResources().getColor(R.color.accent));
                    }
                };
                timer2.start();
            }
        }
        mimasheding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and a malformed address are rejected with different toasts before
                // any request is made. BaseUtils.isEmail decides the format.
                String userName = email_EditText.getText().toString();
                if (userName.length() > 0) {
                    if (BaseUtils.isEmail(userName)) {

                        showProgressDialog();
                        // Config's base parameters plus the address under bindemail are turned
                        // into JSON and passed through Utils.PutServerData. The result is posted
                        // as one form field named by Config.HTTPSING.
                        Map<String, String> param = Config.GetBaseParams();
                        param.put("bindemail", userName);
                        String data = Utils.PutServerData(JSON.toJSONString(param));

                        OkHttpUtils.post().url("https://api.example/User/getPwd")
                                .addParams(Config.HTTPSING, data)
                                .build()
                                .execute(new Callback<Loginbean>() {
                                    @Override
                                    public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                                        // The raw body goes through Utils.GetServerResout. An
                                        // empty result yields null, and onResponse then shows
                                        // nothing.
                                        String res = Utils.GetServerResout(response.body().string());
                                        if (!TextUtils.isEmpty(res)) {
                                            return JSON.parseObject(res, Loginbean.class);
                                        }
                                        return null;
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failed request only closes the progress dialog; the
                                        // field and the button keep their state.
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onResponse(final Loginbean loginbean, int id) {
                                        dismissProgressDialog();
                                        if (loginbean != null) {
                                            // IsSucceed equal to "1" clears the field and stores
                                            // the current time so a reopened screen can resume the
                                            // countdown. It then starts the 60 s timer and shows
                                            // the server's own message.
                                            if (loginbean.getIsSucceed().equals("1")) {
                                                email_EditText.setText("");
                                                PublicCache.setValue("find_pwd_timer", String.valueOf(System.currentTimeMillis()));
                                                timer.start();
                                                new AlertDialog.Builder(ZhaohuimimaActivity.this).setTitle(R.string.zhaohuimima)
                                                        .setMessage(loginbean.getMsg()).setNegativeButton(R.string.queding, null).show();
                                            } else {
                                                // Any other value shows a local error text formatted
                                                // with the entered address, not the server's
                                                // message.
                                                String string = String.format(getString(R.string.zhaohuimimaerr), userName);
                                                new AlertDialog.Builder(ZhaohuimimaActivity.this)
                                                        .setTitle(getString(R.string.zhaohuimima)).setMessage(string)
                                                        .setNegativeButton(R.string.quxiao, null).show();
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
        });
    }

    /**
     * The title is shown in a separate TextView, so the Toolbar's own title is blanked. The
     * navigation icon closes this screen.
     */
    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) findViewById(R.id.toolbarTitle);
        tv.setText(R.string.zhaohuimima);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
