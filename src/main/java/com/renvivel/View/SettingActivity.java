/*
 * Settings screen that restores two on/off preferences from PublicCache into switches, saves every
 * later toggle back, and routes taps on its rows to other screens. SettingActivity_ViewBinding
 * fills the view fields and sends each row click to MyOnClick. The shanchuzhanghu row asks for
 * confirmation and posts a request. When the server replies, it wipes the user cache and the local
 * database and calls TimInstance.Logout, then opens LoginActivity and ends the process.
 */
package com.renvivel.View;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DialogUtil.DialogUtils;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.ToastUtils;

public class SettingActivity extends BaseActivity {


    /**
     * These fields are assigned directly by SettingActivity_ViewBinding in the same package, so
     * they must not be made private.
     */
    @BindView(R.id.mima_LinearLayout)
    LinearLayout mima_LinearLayout;
    @BindView(R.id.youxiang_LinearLayout)
    LinearLayout youxiang_LinearLayout;
    @BindView(R.id.guanyuwomen_LinearLayout)
    LinearLayout guanyuwomen_LinearLayout;
    @BindView(R.id.shanchuzhanghu_LinearLayout)
    LinearLayout shanchuzhanghu_LinearLayout;
    @BindView(R.id.tongzhi_LinearLayout)
    LinearLayout tongzhi_LinearLayout;
    @BindView(R.id.bangdingyouxiang_LinearLayout)
    LinearLayout bangdingyouxiang_LinearLayout;
    @BindView(R.id.lingsheng_switch1)
    Switch lingsheng_switch1;
    @BindView(R.id.zhendong_switch1)
    Switch zhendong_switch1;

    /**
     * The toolbar is set up first, then the switches are restored from the cache and given their
     * listeners.
     */
    @Override
    protected void initView() {
        ToolBarInit();
        tongzhiset();
    }

    /**
     * Both switches follow the same pattern: read the cached string, uncheck only on "0", then
     * attach a listener that writes "1" or "0". The lingsheng_switch1 preference is stored under
     * the key "lingsheng" and the zhendong_switch1 preference under "zhendong".
     */
    protected void tongzhiset() {
        String SwLsbool = PublicCache.getValue("lingsheng");
        // Only the exact value "0" unchecks the switch. A missing or empty value, or any other
        // string such as "1", leaves the checked state set by the layout.
        if (SwLsbool != null && !TextUtils.isEmpty(SwLsbool)) {
            if (SwLsbool.equals("0")) {
                lingsheng_switch1.setChecked(false);
            }
        }
        // The listener is attached after the state is restored, so the setChecked(false) above
        // does not fire it and does not write back to the cache.
        lingsheng_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // "1" and "0" are the only values written, which keeps them in step with the "0"
                // test used on restore.
                if (b) {
                    PublicCache.setValue("lingsheng", "1");
                } else {
                    PublicCache.setValue("lingsheng", "0");
                }
            }
        });
        String SwVibrabool = PublicCache.getValue("zhendong");
        if (SwVibrabool != null && !TextUtils.isEmpty(SwVibrabool)) {
            if (SwVibrabool.equals("0")) {
                zhendong_switch1.setChecked(false);
            }
        }
        zhendong_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    PublicCache.setValue("zhendong", "1");
                } else {
                    PublicCache.setValue("zhendong", "0");
                }
            }
        });
    }

    /**
     * Each id listed here must also be wired in SettingActivity_ViewBinding, because that class is
     * what forwards the clicks to this method.
     */
    @OnClick({R.id.mima_LinearLayout, R.id.youxiang_LinearLayout, R.id.guanyuwomen_LinearLayout, R.id.shanchuzhanghu_LinearLayout, R.id.tongzhi_LinearLayout, R.id.bangdingyouxiang_LinearLayout, R.id.btn_loginout})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.mima_LinearLayout: {
                startActivity(new Intent(SettingActivity.this, ChangepasswordActivity.class));
                break;
            }
            case R.id.tongzhi_LinearLayout: {
                startActivity(new Intent(SettingActivity.this, TongzhiActivity.class));
                break;
            }
            case R.id.youxiang_LinearLayout: {
                startActivity(new Intent(SettingActivity.this, LianxiwomenActivity.class));
                break;
            }
            case R.id.guanyuwomen_LinearLayout: {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            }
            // The request is only sent after the user confirms the DialogUtils prompt; cancelling
            // sends nothing.
            case R.id.shanchuzhanghu_LinearLayout: {
                DialogUtils.showPrompt(SettingActivity.this,
                        getString(R.string.shanchuzhanghutishi),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is shown before the post; the failure path and the
                        // delayed runnable below each dismiss it.
                        showProgressDialog();
                        HttpUtils.HttpPostMapparams("https://backend.example/Setting/delete_user", null, new HttpPostCallbackListener() {
                            @Override
                            public void onFailure(String msg) {
                                dismissProgressDialog();
                                ToastUtils.init().show(msg);
                            }

                            @Override
                            public void onResponse(int code, String msg) {
                                UserCache.clearCache();
                                DbInstance.Db_DropDb();
                                TimInstance.Logout();
                                // After 2000 ms on this Handler's looper, it dismisses the dialog,
                                // starts LoginActivity and calls System.exit(0).
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        LogUtil.e("onResumemain" + UserCache.getUser());
                                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        System.exit(0);
                                        finish();
                                    }
                                }, 2000);
                            }
                        });
                    }
                });
                break;
            }
            case R.id.bangdingyouxiang_LinearLayout: {
                startActivity(new Intent(SettingActivity.this, BangdingyouxiangActivity.class));
                break;
            }
            // This path only opens LoginActivity and closes this screen. It clears none of the
            // caches that the shanchuzhanghu path wipes.
            case R.id.btn_loginout: {
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
                break;
            }
        }
    }

    private void ToolBarInit() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toobarTitle = findViewById(R.id.toolbarTitle);
        toobarTitle.setText(R.string.sheding);
        // The toolbar's own title is blanked so that only the text set on toolbarTitle is visible.
        toolbar.setTitle("");
        // The navigation icon closes this screen instead of relying on the default up navigation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The layout returned here must contain every id that SettingActivity_ViewBinding looks up, or
     * binding fails.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }
}
