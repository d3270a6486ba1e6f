/*
 * Runs a sign-up screen: a nickname field, wheel pickers for age and sex, an agreement checkbox
 * and links to policy pages and the login screen, all handled by one shared click listener. The
 * signup button checks the checkbox, the sex value and validate(). It then either logs in with
 * credentials already held in UserCache, or shows a confirmation dialog whose positive button
 * calls Regist after 500 ms. Picker callbacks write age_post and sexSeletion, which Regist turns
 * into the posted age and gender. A successful register or login caches the returned user, opens
 * the next screen and finishes this one.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.Utils;
import com.renvivel.Utils.WheelView;
import com.renvivel.config.Config;
import com.dratelor.publicutils.Activity.WebviewActivity;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.dratelor.publicutils.entity.Registbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.age_LinearLayout)
    LinearLayout age_LinearLayout;
    @BindView(R.id.age_TextView)
    TextView age_TextView;

    private AppCompatButton btn_signup;
    @BindView(R.id.link_xieyi)
    TextView link_xieyi;
    @BindView(R.id.link_terms)
    TextView link_terms;

    /**
     * Position of the chosen age in ageList. Regist sends age_post + 18, so the default 3 posts
     * age 21 if the picker is never opened.
     */
    private int age_post=3;
    /**
     * Filled in initView with 50 labels, each an age followed by the s_sui string, so index i
     * holds age i + 18.
     */
    List<String> ageList = new ArrayList<String>();

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.sex_LinearLayout)
    LinearLayout sex_LinearLayout;
    @BindView(R.id.sex_TextView)
    TextView sex_TextView;

    @BindView(R.id.area_LinearLayout)
    LinearLayout area_LinearLayout;
    @BindView(R.id.area_TextView)
    TextView area_TextView;

    @BindView(R.id.link_login)
    TextView link_login;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist;
    }

    /**
     * 注册的性别选择
     */
    private String sex_post="0";

    @Override
    protected void initView() {
        // The bound 68 is exclusive, so the ages run from 18 to 67.
        for (int i = 18; i < 68; i++) {
            ageList.add(i + getResources().getString(R.string.s_sui));
        }
        // btn_signup is not bound by the view binding, so it is looked up here. This happens
        // before the text watcher is added, because validate() calls setSelected on it.
        btn_signup = (AppCompatButton) findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(onClickListener);
        age_LinearLayout.setOnClickListener(onClickListener);
        area_LinearLayout.setOnClickListener(onClickListener);
        link_xieyi.setOnClickListener(onClickListener);
        link_terms.setOnClickListener(onClickListener);
        sex_LinearLayout.setOnClickListener(onClickListener);
        link_login.setOnClickListener(onClickListener);

        // Revalidates on every edit so the name error and the button's selected state follow the
        // field. Each change runs validate() twice, once in onTextChanged and again in
        // afterTextChanged.
        input_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RegistActivity.this.validate();
            }

            @Override
            public void afterTextChanged(Editable s) {
                RegistActivity.this.validate();
            }
        });

    }

    /**
     * Logs in with the uid and password stored in UserCache instead of registering. The base
     * params plus account and password are serialized to JSON and passed through
     * Utils.PutServerData. The result is posted as the single Config.HTTPSING field, and the reply
     * body goes through Utils.GetServerResout before parsing.
     */
    private void LoginIn() {
        //post的json数据
        //提交数据post方法
        Map<String, String> params = Config.GetBaseParams();
        params.put("account", UserCache.getUid());
        params.put("password", UserCache.getPassword());
        String paramsjson = JSON.toJSONString(params);
        String newparamsjson = Utils.PutServerData(paramsjson);
        OkHttpUtils
                .post()
                .url("https://api.server.example/User/login")
                .addParams(Config.HTTPSING, newparamsjson)
                .build()
                .execute(new Callback<Loginbean>() {
                    @Override
                    public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        string = Utils.GetServerResout(string);
                        // An empty decoded body yields null, which onResponse ignores, so the user
                        // stays on this screen.
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, Loginbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(Loginbean response, int id) {
                        if (response != null) {
                            // IsSucceed "1" caches the user and opens MainActivity with a fade;
                            // any other value opens LoginActivity instead. Both paths finish this
                            // activity.
                            if (response.getIsSucceed().equals("1")) {
                                UserCache.setUserCache(response.getUser());
                                startActivity(new Intent(RegistActivity.this, MainActivity.class));
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                finish();
                            } else {
                                startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                                finish();
                            }
                        }
                    }
                });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_signup: {
                    // Checks run in order: the agreement checkbox, then sexSeletion equal to 4,
                    // then validate(). The first failure shows a toast or a field error and stops
                    // the click.
                    if (!checkBox.isChecked()){
                        toastShow(getString(R.string.tongyiyiinsizhengce));
                        return;
                    }
                    if (sexSeletion==4){
                        toastShow(getString(R.string.xuanzexingbie));
                        return;
                    }
                    if (!validate()) {
                        return;
                    }
                    // content is built from the prompt string, the chosen sex wrapped in 《》 and
                    // the warning string. A sexSeletion of 2 picks the s_nan label and icon; any
                    // other value picks the s_nv ones.
                    String content = getString(R.string.nixuanzedexiongbieshi);

                    String sex="";
                    int img;
                    if (sexSeletion ==2){
                        content+="《"+getString(R.string.s_nan)+"》";
                        sex=getString(R.string.s_nan);
                        img=R.drawable.ic_xingbie_nan;
                    }else {
                        sex=getString(R.string.s_nv);
                        img=R.drawable.ic_xingbie_nv;
                        content+="《"+getString(R.string.s_nv)+"》";
                    }
                    content+=getString(R.string.zhucehouxingbiebunengxiugai);
                    // Stored credentials present: log in instead of registering
                    if (!(TextUtils.isEmpty(UserCache.getUid())&&TextUtils.isEmpty(UserCache.getPassword()))){
                        LoginIn();
                        return;
                    }
                    final Dialog dialog = new FancyAlertDialog.Builder(RegistActivity.this)
                            .setImageRecourse(img)
                            .setTextTitle(sex)
                            .setTextSubTitle(getString(R.string.querenxinxi))
                            .setBody(content)
                            .setNegativeColor(R.color.line)
                            .setNegativeButtonText(getString(R.string.quxiao))
                            .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButtonText(getString(R.string.zhuce))
                            .setPositiveColor(R.color.accent)
                            .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                @Override
                                public void OnClick(View view, Dialog dialog) {
                                    // Confirming shows the progress dialog, then schedules Regist
                                    // 500 ms later on a Handler tied to this thread's looper.
                                    // Regist's callbacks dismiss that progress dialog.
                                    showProgressDialog();
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    Regist();
                                                }
                                            }, 500);
                                    dialog.dismiss();
                                }
                            })
                            .build();
                    dialog.show();
                    break;
                }
                case R.id.age_LinearLayout: {
                    // 设置获取焦点
                    age_LinearLayout.setFocusable(true);
                    age_LinearLayout.setFocusableInTouchMode(true);
                    age_LinearLayout.requestFocus();
                    age_LinearLayout.requestFocusFromTouch();

                    // A fresh wheel is built on each open with offset 2 and initial selection
                    // age_post, so reopening shows the last pick.
                    View outerView = LayoutInflater.from(RegistActivity.this).inflate(R.layout.wheel_view, null);
                    final WheelView wheelView = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
                    wheelView.setOffset(2);
                    wheelView.setItems(ageList);

                    wheelView.setSeletion(age_post);
                    wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            age_TextView.setText(item);
                            // selectedIndex is reduced by 2, the same amount as the wheel offset,
                            // to get back a position in ageList. For example, a selectedIndex of 5
                            // stores 3, which Regist later posts as age 21.
                            age_post = selectedIndex-2;
                            Log.d("aaa", "[layout.Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                        }

                        @Override
                        public void onClick(int selectedIndex, String item) {
                            age_TextView.setText(item);
                            age_post = selectedIndex - 2;
                            // ageAlertDialog is assigned right after this listener is set, which
                            // is before any click can reach this callback.
                            ageAlertDialog.dismiss();
                            Log.d("aaa", "[layout.Dialog]onClick: " + selectedIndex + ", item: " + item);
                        }
                    });
                    // The positive button has a null listener, so it only closes the dialog;
                    // onSelected has already saved the choice.
                    ageAlertDialog = new AlertDialog.Builder(RegistActivity.this)
                            .setView(outerView)
                            .setPositiveButton(R.string.queding, null)
                            .show();

                    break;
                }
                case R.id.link_login: {
                    startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                    break;
                }
                case R.id.area_LinearLayout: {
                    select_area();
                    break;
                }
                case R.id.link_xieyi:{
                    Intent intent=new Intent(RegistActivity.this, WebviewActivity.class);
                    intent.putExtra("url",Config.PRIVACY_URL);
                    intent.putExtra("title",getString(R.string.yiinsizhengce));
                    startActivity(intent);
                    break;
                }
                case R.id.link_terms:{
                    Intent intent=new Intent(RegistActivity.this, WebviewActivity.class);
                    intent.putExtra("url", Config.TERMS_URL);
                    intent.putExtra("title",getString(R.string.terms));
                    startActivity(intent);
                    break;
                }
                case R.id.sex_LinearLayout:{
                    select_sex();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 地区数据选择
     */
    private int areaSeletion=2;
    /**
     * Age picker dialog, kept in a field so the wheel's onClick can dismiss it.
     */
    private AlertDialog ageAlertDialog;
    private void select_area() {
    }
    private AlertDialog MyAlertDialog=null;

    List<String> areaList = new ArrayList<>();

    /**
     * 性别选择
     */
    private int sexSeletion=2;
    /**
     * Rebuilt on each select_sex call with the male label and then the female label, so position 0
     * is s_nan and position 1 is s_nv.
     */
    List<String> sexList = new ArrayList<>();
    /**
     * Opens the sex wheel at sexSeletion - 2, so the default 2 starts on the first item. Unlike
     * the age picker, the callbacks store the raw selectedIndex, so sexSeletion keeps the +2 that
     * the next opening, the signup check and Regist subtract or compare against.
     */
    private void select_sex() {
        sexList = new ArrayList<>();
        sexList.add(getString(R.string.s_nan));
        sexList.add(getString(R.string.s_nv));
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        WheelView wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(sexList);
        wv.setSeletion(sexSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                sex_TextView.setText(item);
                sexSeletion = selectedIndex;
              // Only onSelected revalidates; onClick just stores the choice and closes the dialog.
              validate();
            }
            @Override
            public void onClick(int selectedIndex, String item) {
                sex_TextView.setText(item);
                sexSeletion = selectedIndex;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog=new AlertDialog.Builder(this)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null)
                .show();
    }



    /**
     * Posts nickname, age, gender and area as a plain map through HttpUtils. The values are
     * derived as age = age_post + 18, gender = sexSeletion - 2 and area = areaSeletion - 1, so the
     * defaults 3, 2 and 2 send 21, 0 and 1.
     */
    private void Regist(){
        String age = String.valueOf(age_post + 18);
        String gender = String.valueOf(sexSeletion-2);
        String area =String.valueOf(areaSeletion-1);
        Map<String, String> params = new HashMap<>();
        // 关键数据
        params.put("age", age);
        params.put("gender", gender);
        params.put("area", area);
        params.put("nickName", input_name.getText().toString());
        // 配置请求地址
        String requestURL = "https://api.server.example/User/register";

        HttpUtils.HttpPostMapparams(requestURL, params, new HttpPostCallbackListener() {

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                toastShow(error);
            }

            @Override
            public void onResponse(int i, String s) {
                dismissProgressDialog();
                // A null body shows a fixed error toast. Otherwise IsSucceed "1" caches the user
                // and moves on to WanshanActivity, and any other value shows the server's msg.
                if (s!=null) {
                  Registbean registbean = JSON.parseObject(s, Registbean.class);
                    if (registbean.getIsSucceed().equals("1")) {
                        UserCache.setUserCache(registbean.getUser());
                        // When the returned gender is "1", the PublicCache key intercept is set to
                        // "0" before leaving this screen.
                        if (registbean.getUser().getGender().equals("1")){
                          PublicCache.setValue("intercept","0");
                        }
                        startActivity(new Intent(RegistActivity.this, WanshanActivity.class));
                        finish();
                    } else {
                        toastShow(registbean.getMsg());
                    }
                }else {
                    toastShow("Error code ：2019");
                }
            }
        });
    }




    /**
     * Returns whether the form may be submitted: the nickname must be non-empty and sexSeletion
     * must not be 4. It sets or clears the name field's error and mirrors the result in
     * btn_signup's selected state. It is called by the text watcher, the sex wheel and the signup
     * click.
     */
    public boolean validate() {

        boolean valid =true;

        String name = input_name.getText().toString();
        if (name.isEmpty()) {
            input_name.setError(getString(R.string.s_nichengbunengweikong));//"昵称不能为空"
            valid = false;
        } else {
            input_name.setError(null);
        }
        if (sexSeletion==4){
          valid=false;
        }

        btn_signup.setSelected(valid);
        return valid;
    }

    /**
     * Returning true consumes every key press, including Back, so the default key handling never
     * runs on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
