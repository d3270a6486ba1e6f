/*
 * Shows another user's profile page, opened by startActivityTwo with a uid and nickname in the
 * Intent. initView reads those extras, wires the click handlers and starts an asynchronous
 * userInfo POST. That request's callback fills the views through SetUserData. initView also builds
 * the popup, whose buttons report the user or toggle a local DbInstance black-user record, and
 * sets up the toolbar. The fields user, userico and nickName are shared by the loaded profile and
 * the click handlers, so taps made before the response arrives act on the placeholder User built
 * from the extras. The number from UserCache.getDaynum decides whether messaging opens
 * ChatActivity or BuyActivity and whether the contact row shows the email or offers BuyActivity.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.Postdata;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.GetUserInfobean;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserExtend;
import com.dratelor.publicutils.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人空间页
 */

public class UserspaceActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The fields below are assigned by UserspaceActivity_ViewBinding from the layout ids of the
     * same names, so each must exist in activity_userspace with a matching view type.
     */
    @BindView(R.id.mBanner)
    CustomBanner mBanner;
    @BindView(R.id.age_TextView)
    TextView age_TextView;
    @BindView(R.id.shengao_TextView)
    TextView shengao_TextView;
    @BindView(R.id.tizhong_TextView)
    TextView tizhong_TextView;
    @BindView(R.id.zhiye_TextView)
    TextView zhiye_TextView;
    @BindView(R.id.juzhudi_TextView)
    TextView juzhudi_TextView;
    @BindView(R.id.xueli_TextView)
    TextView xueli_TextView;
    @BindView(R.id.xingzuo_TextView)
    TextView xingzuo_TextView;
    @BindView(R.id.shouru_TextView)
    TextView shouru_TextView;
    @BindView(R.id.hunyin_TextView)
    TextView hunyin_TextView;
    @BindView(R.id.nickname_TextView)
    TextView nickname_TextView;
    @BindView(R.id.yueta_TextView)
    TextView yueta_TextView;
    @BindView(R.id.guanzhu_TextView)
    TextView guanzhu_TextView;
    @BindView(R.id.sendmsg_TextView)
    TextView sendmsg_TextView;
    @BindView(R.id.jiaoyouxuanyan)
    LinearLayout jiaoyouxuanyan;
    @BindView(R.id.jiaoyouxuanyan_TextView)
    TextView jiaoyouxuanyan_TextView;
    @BindView(R.id.tagCloudView2)
    TagCloudView tagCloudView2;
    @BindView(R.id.userspace_ScrollView)
    ScrollView userspace_ScrollView;
    @BindView(R.id.lianxifangshi_LinearLayout)
    LinearLayout lianxifangshi_LinearLayout;
    @BindView(R.id.juzhudi_LinearLayout)
    LinearLayout juzhudi_LinearLayout;
    @BindView(R.id.juzhudi_Line)
    View juzhudi_Line;
    @BindView(R.id.lianxifangshi_TextView)
    TextView lianxifangshi_TextView;
    /**
     * Shown instead of userspace_ScrollView while DbInstance.Db_IsBlackUser(otheruid) holds; every
     * place that changes one of the two also sets the other to the opposite visibility.
     */
    @BindView(R.id.yifengsuo)
    LinearLayout yifengsuo;
    private PopupWindow popupWindow;
    /**
     * The viewed user's id: sent as touid for the profile, as uid for the report, used as the key
     * for every DbInstance black-user call, and passed on to ChatActivity.
     */
    private String otheruid;
    private String nickName;
    private User user;
    private Toolbar toolbar;
    private List<UserExtend> UserInterestlist;
    /**
     * Only the exact value "1" hides the juzhudi row; null or any other value shows it.
     */
    private String hidearea = null;
    /**
     * Stays null until SetUserData copies the profile image URL, so chat and the black-user save
     * made earlier receive null.
     */
    private String userico;
    /**
     * Interest names taken from the response and handed to tagCloudView2.
     */
    List<String> selecttags = new ArrayList<>();

    /**
     * Puts only uid and nickName into the Intent; pages opened this way have no hidearea extra, so
     * the juzhudi row is shown whenever a city is present.
     */
    public static void startActivityTwo(Context context, String uid, String nickName) {
        Intent intent = new Intent(context, UserspaceActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // otheruid has to be set before InitData sends it and before init_popupwindow checks the
        // black-user table, which is why these reads come first.
        otheruid = getIntent().getStringExtra("uid");
        nickName = getIntent().getStringExtra("nickName");
        hidearea = getIntent().getStringExtra("hidearea");
        // A placeholder User carrying just the id and nickname, so the yueta handler has a user to
        // pass before SetUserData replaces it.
        user = new User();
        user.setId(otheruid);
        user.setNickName(nickName);
        yueta_TextView.setOnClickListener(this);
        guanzhu_TextView.setOnClickListener(this);
        sendmsg_TextView.setOnClickListener(this);
        lianxifangshi_LinearLayout.setOnClickListener(this);
        // The dialog is dismissed when the request ends: on a network error or on any response,
        // after a user it contains has been applied.
        showProgressDialog();
        InitData();
        ToolBarInit();
        init_popupwindow();
    }


    /**
     * Shows the banner with one ImageView per URL in beans; tapping a page opens
     * PhotosViewActivity with the whole list and that page's index.
     */
    private void setBean(final ArrayList beans) {
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
            @Override
            public void onPageClick(int position, String item) {
                // beans is the list captured when setBean ran, so the viewer always receives every
                // URL, not only the tapped one.
                if (beans != null) {
                    Bundle bundle = new Bundle();
                    //ArrayList里面就是需要展示的图片路径集合
                    bundle.putStringArrayList("photolist", beans);
                    bundle.putInt("position", position);
                    //跳转代码
                    Intent intent = new Intent(UserspaceActivity.this, PhotosViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        // createView makes an empty CENTER_CROP ImageView for a page, and updateUI then has Glide
        // load that page's URL into it.
        mBanner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, String data) {
                Glide.with(context).load(data).into((ImageView) view);
            }
        }, beans);
    }


    private void InitData() {
        // The base params plus touid are turned into JSON, passed through Utils.PutServerData and
        // sent as the single Config.HTTPSING form field.
        Map<String, String> params = Config.GetBaseParams();
        params.put("touid", otheruid);//uid
        String postdata = Utils.PutServerData(JSON.toJSONString(params));
        OkHttpUtils
                .post()
                .url("https://api.example/NewSpace/userInfo")
                .addParams(Config.HTTPSING, postdata)
                .build()
                .execute(new Callback<GetUserInfobean>() {
                    @Override
                    public GetUserInfobean parseNetworkResponse(Response response, int id) throws Exception {

                        // The body is decoded by Utils.GetServerResout. An empty result yields
                        // null, for which onResponse only dismisses the dialog.
                        String responestr = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(responestr))
                            return JSON.parseObject(responestr, GetUserInfobean.class);
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(GetUserInfobean response, int id) {
                        // Both checks are needed because SetUserData reads response.getUser()
                        // without guarding it again.
                        if (response != null && response.getUser() != null) {
                            SetUserData(response);
                        }
                        dismissProgressDialog();

                    }
                });
    }

    /**
     * Copies each non-empty profile field into its view; an empty field leaves the layout's own
     * text in place. The work, education, star, income and marriage values are looked up through
     * UserExtendInfo, while age, height and weight get a unit string appended. For example, an age
     * of "25" is shown as "25" followed by R.string.s_sui.
     */
    private void SetUserData(GetUserInfobean response) {
        // Replaces the placeholder, so later yueta taps send the full user from the response.
        this.user = response.getUser();
        if (user != null) {
            UserInterestlist = this.user.getInterestlist();
            // A null or empty interest list leaves the tag cloud untouched.
            if (UserInterestlist != null && UserInterestlist.size() > 0) {

                for (int i = 0; i < UserInterestlist.size(); i++) {
                    //所有获得的
                    selecttags.add(UserInterestlist.get(i).getName());
                }
                if (selecttags.size() > 0) {
                    tagCloudView2.setTags(selecttags);
                }
            }

            userico = user.getImage().getImageUrl();
            if (!TextUtils.isEmpty(user.getNickName())) {
                nickname_TextView.setText(user.getNickName());
                // The nickname also goes into the toolbar's own title TextView, since ToolBarInit
                // clears the Toolbar title.
                TextView toolBarTitle_TextView = (TextView) this.findViewById(R.id.toolbarTitle);
                toolBarTitle_TextView.setText(user.getNickName());
            }
            if (!TextUtils.isEmpty(user.getAge()))
                age_TextView.setText(user.getAge() + getString(R.string.s_sui));
            if (!TextUtils.isEmpty(user.getHeight()))
                shengao_TextView.setText(user.getHeight() + getString(R.string.s_cm));
            if (!TextUtils.isEmpty(user.getWeight()))
                tizhong_TextView.setText(user.getWeight() + getString(R.string.s_kg));
            if (!TextUtils.isEmpty(user.getWork()))
                zhiye_TextView.setText(UserExtendInfo.getWorkValue(user.getWork()));

            // The row is only filled when a city exists. With a country "A" and city "B" the text
            // is "A\tB", and with no country it is just "B".
            if (!TextUtils.isEmpty(user.getCityname())) {
                String juzhudi = "";
                if (user.getCountryname() != null)
                    juzhudi = user.getCountryname() + "\t" + user.getCityname();
                else
                    juzhudi = user.getCityname();
                juzhudi_TextView.setText(juzhudi);
                //字段1（居住地隐藏开关1为隐藏0为展示）
                if (hidearea != null && hidearea.equals("1")) {
                    juzhudi_LinearLayout.setVisibility(View.GONE);
                    juzhudi_Line.setVisibility(View.GONE);
                } else {
                    juzhudi_LinearLayout.setVisibility(View.VISIBLE);
                    juzhudi_Line.setVisibility(View.VISIBLE);
                }
            }


            if (!TextUtils.isEmpty(user.getEducation()))
                xueli_TextView.setText(UserExtendInfo.getEducationValue(user.getEducation()));
            if (!TextUtils.isEmpty(user.getStar()))
                xingzuo_TextView.setText(UserExtendInfo.getStarValue(user.getStar()));

            if (!TextUtils.isEmpty(user.getIncome()))
                shouru_TextView.setText(UserExtendInfo.getIncomeValue(user.getIncome()));
            if (!TextUtils.isEmpty(user.getMarriage()))
                hunyin_TextView.setText(UserExtendInfo.getMarriageValue(user.getMarriage()));
            // Integer.parseInt throws NumberFormatException if the cached day count is not a
            // decimal integer. When the count is 0 or less, the layout's default text stays in
            // place and a tap on the row offers BuyActivity instead.
            if (Integer.parseInt(UserCache.getDaynum()) > 0) {
                if (!TextUtils.isEmpty(user.getEmail()))
                    lianxifangshi_TextView.setText(user.getEmail());
                else {
                    lianxifangshi_TextView.setText(getString(R.string.s_baomi));
                }
            }
            // The monologue block becomes visible only when there is text for it; otherwise it
            // keeps its layout visibility.
            if (!TextUtils.isEmpty(user.getMonologue())) {
                jiaoyouxuanyan_TextView.setText(user.getMonologue());
                jiaoyouxuanyan.setVisibility(View.VISIBLE);
            }


            // Only non-null entries with a non-empty URL are collected, but setBean still runs
            // whenever the response's image list has entries, even if every one was filtered out.
            ArrayList imglist = new ArrayList();
            if (user.getListImage() != null && user.getListImage().size() > 0) {
                for (int i = 0; i < user.getListImage().size(); i++) {
                    if (user.getListImage().get(i) != null) {
                        String url = user.getListImage().get(i).getImageUrl();
                        if (!TextUtils.isEmpty(url))
                            imglist.add(url);
                    }

                }
                setBean(imglist);
            }

            // "0" marks the yueta button selected, which is the only state onClick acts on; any
            // other value shows R.string.yiyueta and leaves it unselected, so taps do nothing.
            if (response.getUser().getIsSayHello().equals("0")) {
                yueta_TextView.setSelected(true);
            } else {
                yueta_TextView.setText(getString(R.string.yiyueta));
            }

            // The selected state tells onClick which request the next tap sends: selected calls
            // Postdata.guanzhu and unselected calls Postdata.quxiaoguanzhu.
            if (response.getUser().getIsFollow().equals("0")) {
                guanzhu_TextView.setSelected(true);
            } else {
                guanzhu_TextView.setText(getString(R.string.quxiaoguanzhu));
            }


        }
    }

    /**
     * Builds the popup once and keeps it in popupWindow for show_popupwindow to reuse. The
     * black-user state at this moment sets btn_lahei's label and which of yifengsuo and the scroll
     * view is visible.
     */
    public void init_popupwindow() {
        View contentView = LayoutInflater.from(UserspaceActivity.this).inflate(R.layout.popupwindow_jubao_lahei, null);
        TextView btn_jubao = (TextView) contentView.findViewById(R.id.btn_jubao);
        TextView btn_lahei = (TextView) contentView.findViewById(R.id.btn_lahei);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        if (DbInstance.Db_IsBlackUser(otheruid)) {
            //已拉黑
            btn_lahei.setText(getString(R.string.quxiaoheimingdan));
            yifengsuo.setVisibility(View.VISIBLE);
            userspace_ScrollView.setVisibility(View.GONE);
        } else {
            btn_lahei.setText(getString(R.string.jiaheimingdan));
            yifengsuo.setVisibility(View.GONE);
            userspace_ScrollView.setVisibility(View.VISIBLE);
        }


        //弹窗实现
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a tap outside the popup dismiss it, and that
        // dismissal runs the listener that restores the window alpha.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
//点击举报弹出
        btn_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mLI = LayoutInflater.from(UserspaceActivity.this);
                View view = mLI.inflate(R.layout.dialogjubao_view, null);
                //new一个样式
                AlertDialog.Builder builder = new AlertDialog.Builder(UserspaceActivity.this);
                builder.setView(view);
                builder.setNegativeButton(R.string.quxiao, null);//quxiao自己定义取消字
                builder.setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The EditText is read when the user confirms, so the report carries the
                        // text typed at that moment.
                        EditText input_text = (EditText) view.findViewById(R.id.input_text);
                        Map<String, String> params = Config.GetBaseParams();
                        params.put("uid", otheruid);
                        params.put("contentId", "2");
                        params.put("content", input_text.getText().toString());
                        String postdata = Utils.PutServerData(JSON.toJSONString(params));
                        OkHttpUtils
                                .post()
                                .url("https://api.example/NewSpace/report")
                                .addParams(Config.HTTPSING, postdata)
                                .build()
                                .execute(new Callback<Basebean>() {
                                    @Override
                                    public Basebean parseNetworkResponse(Response response, int id) throws Exception {
                                        String responestr = Utils.GetServerResout(response.body().string());
                                        Log.e("GetUserListbean", responestr.toString());
                                        if (!TextUtils.isEmpty(responestr))
                                            return JSON.parseObject(responestr, Basebean.class);
                                        return null;
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        toastShow(R.string.caozuocuowu);
                                    }

                                    @Override
                                    public void onResponse(Basebean response, int id) {
                                        // This toast appears for any completed response, including
                                        // a null parse result, because the Basebean content is not
                                        // checked.
                                        toastShow(R.string.juebaowancheng);
                                    }
                                });
                    }
                });
                builder.show();
                popupWindow.dismiss();
            }
        });
//点击拉黑
        btn_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The black-user table is read again on every tap rather than cached, so the label
                // and the page visibility always follow DbInstance.
                if (DbInstance.Db_IsBlackUser(otheruid)) {
                    DbInstance.Db_DeleteBlackUser(otheruid);
                    btn_lahei.setText(getString(R.string.jiaheimingdan));
                    ToastUtils.init().show(getString(R.string.yiquxiaoheimingdan));
                    yifengsuo.setVisibility(View.GONE);
                    userspace_ScrollView.setVisibility(View.VISIBLE);
                } else {
                    // Saves nickName from the Intent rather than from the loaded profile, together
                    // with userico, which is null if the profile has not arrived yet.
                    DbInstance.Db_SaveBlackUser(otheruid, nickName, userico);
                    btn_lahei.setText(getString(R.string.quxiaoheimingdan));
                    ToastUtils.init().show(getString(R.string.yijiaheimingdan));
                    yifengsuo.setVisibility(View.VISIBLE);
                    userspace_ScrollView.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
            }
        });
//取消弹窗
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    //显示右上角弹出窗
    public void show_popupwindow() {
        //产生背景变暗效果
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss listener puts alpha
        // back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // A fresh copy of the activity layout is inflated only to act as the anchor view for
        // showAtLocation, which places the popup at the bottom with no offset.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_userspace, null);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    private void ToolBarInit() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title stays empty because SetUserData writes the nickname into the separate
        // toolbarTitle TextView.
        toolbar.setTitle("");
        // 导航菜单图标点击事件处理
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This right-hand toolbar TextView is the only way to open the report and black-user
        // popup.
        TextView toolBarRight_TextView = (TextView) this.findViewById(R.id.toolbar_right_TextView);
        toolBarRight_TextView.setVisibility(View.VISIBLE);
        toolBarRight_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_popupwindow();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yueta_TextView:
                // The tap works only once: the button is switched to unselected with the yiyueta
                // text before the request, and both listener callbacks are empty, so the UI is not
                // reverted if the request fails.
                if (yueta_TextView.isSelected()) {
                    yueta_TextView.setSelected(false);
                    yueta_TextView.setText(getString(R.string.yiyueta));

                    Postdata.Yueta(user, new Postdata.SayHelloOnCommonListener() {
                        @Override
                        public void onSuccess(Basebean response) {
                        }

                        @Override
                        public void onFail(Basebean response) {
                        }
                    });

                }
                break;
            case R.id.guanzhu_TextView:
                // The label and selection flip before the request is sent, and the empty callbacks
                // leave them flipped whatever the server answers.
                if (guanzhu_TextView.isSelected()) {
                    guanzhu_TextView.setSelected(false);
                    guanzhu_TextView.setText(getString(R.string.quxiaoguanzhu));

                    Postdata.guanzhu(otheruid, new Postdata.OnCommonListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    guanzhu_TextView.setSelected(true);
                    guanzhu_TextView.setText(getString(R.string.guanzhu));
                    Postdata.quxiaoguanzhu(otheruid, new Postdata.OnCommonListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }

                break;
            case R.id.sendmsg_TextView:
                // A day count below 1 sends the user to BuyActivity instead of the chat; a count
                // of 1 or more opens ChatActivity with uid, nickName and userico.
                if (Integer.parseInt(UserCache.getDaynum()) < 1) {
                    startActivity(new Intent(UserspaceActivity.this, BuyActivity.class));
                    return;
                }
                Intent intent = new Intent(UserspaceActivity.this, ChatActivity.class);
                intent.putExtra("uid", otheruid);
                intent.putExtra("nickName", nickName);
                intent.putExtra("userico", userico);
                startActivity(intent);
                break;
            case R.id.lianxifangshi_LinearLayout:
                // Only a day count below 1 reacts, with a dialog offering BuyActivity; otherwise
                // the tap does nothing, since SetUserData already shows the contact text.
                if (Integer.parseInt(UserCache.getDaynum()) < 1) {
                    new AlertDialog.Builder(this).setTitle(R.string.lianxifangshi).setMessage(R.string.chongzhichakanline).setNegativeButton(R.string.quxiao, null).setPositiveButton(R.string.chongzhi, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            startActivity(new Intent(UserspaceActivity.this, BuyActivity.class));
                        }
                    }).show();
                }
                break;
        }

    }

    @Override
    protected int getLayoutResId() {
        // The same layout is also inflated by show_popupwindow to serve as the popup anchor.
        return R.layout.activity_userspace;
    }


}
