/*
 * Lets the signed-in user edit their profile fields and avatar, then saves the fields to the
 * server. initView registers three result launchers, wires the rows and both save controls, and
 * calls setUser, which parses the cached user JSON into the views and into the *Seletion fields.
 * Wheel dialogs and picker screens only change those fields and the row labels. Nothing is sent
 * until baocun reads them back and posts the map; on success it stores the returned user in
 * UserCache, posts MessageEvent(8) and finishes. The avatar path is separate: a bottom popup leads
 * through a permission check to the camera or gallery, and uploadserver sends the image at once.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.renvivel.R;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.GlideEngine;
import com.renvivel.Utils.WheelView;
import com.renvivel.config.Config;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.ApiInstance.PhotoApi;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserExtend;
import com.dratelor.publicutils.utils.FileUtils;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.PermissionsUtil;
import com.dratelor.publicutils.utils.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the last toast from showToast, so a new message can cancel the old one instead of
     * queueing behind it.
     */
    private Toast toast;
    /**
     * City id that baocun sends as the "city" field. setUser seeds it from user.getCity(), and the
     * region picker's "id" extra replaces it. While it is null or empty, baocun leaves city out.
     */
    private String selectRegion=null;
    private Toolbar toolbar;
    /**
     * Text shown in the area row: country name and city name joined by a tab. It is built in
     * setUser from the cache and rebuilt when the region picker returns.
     */
    private String userspace_name =null;
    /**
     * Parsed from UserCache in setUser. The nickname dialog, select_area and the region result all
     * read country or nickname data from it.
     */
    private User user=null;
    private static final String TAG = "PersonFragment";
    /**
     * outerView and wv are shared by every wheel dialog. Each opener inflates a fresh layout and
     * reassigns both before building its dialog.
     */
    private View outerView;
    /**
     * The wheel dialog shown most recently. Each opener overwrites it, and each wheel's item-click
     * callback dismisses whatever dialog is stored here.
     */
    private AlertDialog MyAlertDialog;
    private WheelView wv;
    /**
     * Holds the age itself, not a list index. The age wheel opens at ageSeletion-18 and its
     * callbacks store 16+index. With the default 21, the wheel opens at position 3.
     */
    private int ageSeletion=21;  //年龄
    List<String> ageList = new ArrayList<>();
    /**
     * Holds centimetres. The wheel opens at heightSeletion-150 and its callbacks store 148+index,
     * so 153 opens at position 3.
     */
    private int heightSeletion=153;  //身高
    List<String> heightList = new ArrayList<>();
    /**
     * Holds kilograms. The wheel opens at weightSeletion-40 and its callbacks store 38+index, so
     * 43 opens at position 3.
     */
    private int weightSeletion=43;  //体重
    List<String> weightList = new ArrayList<>();
    /**
     * Each coded field defaults to 3, so if neither the cache nor a wheel sets it, baocun sends
     * 3-1=2 for that field.
     */
    private int xueliSeletion=3;  //学历
    List<String> xueliList = new ArrayList<>();
    private int xingzuoSeletion=3;  //星座
    List<String> xingzuoList = new ArrayList<>();
    /**
     * Only setUser changes this, from user.getArea(). The region row opens the country picker,
     * which updates selectRegion instead, so area is sent back as it was loaded or as the default.
     */
    private int areaSeletion=3;  //地区
    List<String> areaList = new ArrayList<>();
    private int gongzuoSeletion=3;  //工作
    List<String> gongzuoList = new ArrayList<>();
    private int shouruSeletion=3;  //收入
    List<String> shouruList = new ArrayList<>();
    private int hunyinSeletion=3;  //婚姻
    List<String> hunyinList = new ArrayList<>();
    /**
     * The cached user's interests; setUser joins their names into the interests row.
     */
    private List<UserExtend> UserInterestlist;
    /**
     * Launcher for the camera app. Its callback uploads mCameraUri when the result is RESULT_OK.
     */
    private ActivityResultLauncher<Intent> myCameraIntentActivity;
    /**
     * Output Uri created in gotoCamera before the launch and read back in the camera result
     * callback, so it must keep its value between the two.
     */
    private Uri mCameraUri;

    /** 相机请求码 */
    private static final int REQUEST_CAPTURE = 100;
    /** 相册请求码 */
    private static final int REQUEST_PICK = 101;
    /** 裁剪请求码 */
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;     //相册权限请求码
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;     //相机权限请求码
    private File tempFile;
    /**
     * Launchers for the region and interests screens. Both are registered in
     * myregisterForActivityResult and released in unregisterForActivityResult.
     */
    private ActivityResultLauncher<Intent> SelectRegionIntentActivity;
    private ActivityResultLauncher<Intent> SelectXingquIntentActivity;
    /**
     * Views bound by ButterKnife from activity_edituserinfo. The rows take clicks and the
     * TextViews show the chosen values. baocun reads back only the nickname row and the two
     * EditTexts; every other value comes from the selection fields.
     */
    @BindView(R.id.touxaign_Line)
    LinearLayout touxaign_Line;

    @BindView(R.id.LinearLayout_nickName)
    LinearLayout LinearLayout_nickName;

    @BindView(R.id.userspace_nickName)
    TextView userspace_nickName;

    @BindView(R.id.LinearLayout_age)
    LinearLayout LinearLayout_age;

    @BindView(R.id.userspace_age)
    TextView userspace_age;

    @BindView(R.id.LinearLayout_height)
    LinearLayout LinearLayout_height;

    @BindView(R.id.userspace_height)
    TextView userspace_height;

    @BindView(R.id.LinearLayout_weight)
    LinearLayout LinearLayout_weight;

    @BindView(R.id.userspace_weight)
    TextView userspace_weight;

    @BindView(R.id.LinearLayout_xueli)
    LinearLayout LinearLayout_xueli;

    @BindView(R.id.userspace_xueli)
    TextView userspace_xueli;

    @BindView(R.id.LinearLayout_xingzuo)
    LinearLayout LinearLayout_xingzuo;

    @BindView(R.id.userspace_xingzuo)
    TextView userspace_xingzuo;

    @BindView(R.id.LinearLayout_area)
    LinearLayout LinearLayout_area;

    @BindView(R.id.userspace_area)
    TextView userspace_area;

    @BindView(R.id.LinearLayout_gongzuo)
    LinearLayout LinearLayout_gongzuo;

    @BindView(R.id.userspace_gongzuo)
    TextView userspace_gongzuo;

    @BindView(R.id.LinearLayout_shouru)
    LinearLayout LinearLayout_shouru;

    @BindView(R.id.userspace_shouru)
    TextView userspace_shouru;

    @BindView(R.id.LinearLayout_hunyin)
    LinearLayout LinearLayout_hunyin;

    @BindView(R.id.userspace_hunyin)
    TextView userspace_hunyin;

    @BindView(R.id.LinearLayout_shedingdanan)
    LinearLayout LinearLayout_shedingdanan;

    @BindView(R.id.btn_baocun)
    AppCompatButton btn_baocun;

    @BindView(R.id.editText_jiaoyouxuanyan)
    EditText editText_jiaoyouxuanyan;

    @BindView(R.id.editText_lianxifangshi)
    EditText editText_lianxifangshi;

    @BindView(R.id.LinearLayout_xingqu)
    LinearLayout LinearLayout_xingqu;

    @BindView(R.id.userspace_xingqu)
    TextView userspace_xingqu;

    /**
     * Shows the cached avatar through Glide in setUser, and the newly picked local image in
     * uploadserver.
     */
    @BindView(R.id.ivUserAvatar_CircleImageView)
    com.renvivel.Utils.CircleImageView ivUserAvatar_CircleImageView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edituserinfo;
    }

    /**
     * The launchers are registered first, so they exist before any row or callback can launch
     * them. setUser runs last, after every view is wired.
     */
    @Override
    protected void initView() {
        //注册页面结果回调
        myregisterForActivityResult();
        // This button and the toolbar's right-hand text both show the progress dialog and then
        // call baocun. The dialog is dismissed only in baocun's callbacks.
        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示进度条
                showProgressDialog();
                baocun();
            }
        });
        // Focus moves to this row, so neither EditText holds focus when the screen opens.
        LinearLayout_shedingdanan.setFocusable(true);
        LinearLayout_shedingdanan.setFocusableInTouchMode(true);
        LinearLayout_shedingdanan.requestFocus();
        LinearLayout_shedingdanan.requestFocusFromTouch();
        // Stores the screen size in Config before the rest of the setup runs.
        getDeviceDensity();
        ToolBarInit();
        // Each row is routed by its view id to the shared onClick switch.
        LinearLayout_age.setOnClickListener(this);
        LinearLayout_height.setOnClickListener(this);
        LinearLayout_weight.setOnClickListener(this);
        LinearLayout_xueli.setOnClickListener(this);
        LinearLayout_xingzuo.setOnClickListener(this);
        LinearLayout_area.setOnClickListener(this);
        LinearLayout_gongzuo.setOnClickListener(this);
        LinearLayout_shouru.setOnClickListener(this);
        LinearLayout_hunyin.setOnClickListener(this);
        touxaign_Line.setOnClickListener(this);
        LinearLayout_xingqu.setOnClickListener(this);
        setUser();
    }


    /**
     * Only writes views and fields; nothing is sent to the server here. The cached age, height,
     * weight and coded fields must be numeric strings, because each goes through Integer.parseInt.
     */
    protected void setUser(){
        // When the parse gives null, every field keeps its default and the views keep their
        // initial text.
        user=JSON.parseObject(UserCache.getUserJson(), User.class);
        if(user!=null) {
            //更新所在地
            if(selectRegion==null && user.getCity()!=null){
                selectRegion=user.getCity();
            }
            if(userspace_name==null && user.getCityname()!=null){
                // Country and city names are joined by a tab, the same form the region result
                // builds. userspace_name is set only when the city name is present.
                userspace_name=user.getCountryname()+"\t"+user.getCityname();
            }
            //更新兴趣标签
            UserInterestlist =user.getInterestlist();
            if(UserInterestlist !=null && UserInterestlist.size()>0){
                String xingqu="";
                // Names are joined with a comma between items and none at the end; names A and B
                // give "A,B".
                for(int i=0;i< UserInterestlist.size();i++){
                    xingqu+= UserInterestlist.get(i).getName();
                    if(i<UserInterestlist.size()-1){
                        xingqu+=",";
                    }
                }
                if(!TextUtils.isEmpty(xingqu)){userspace_xingqu.setText(xingqu);}
            }
            //更新头像
            if(user.getImage() != null &&user.getImage().getImageUrl() != null
                  && user.getImage().getId().equals("1") == false){
                Glide.with(this).load(user.getImage().getImageUrl()).apply(Config.optionsColor).into(ivUserAvatar_CircleImageView);
            }
            //更新昵称
            if (!TextUtils.isEmpty(user.getNickName())) {
                userspace_nickName.setText(user.getNickName());
            }
            //年龄
            if (!TextUtils.isEmpty(user.getAge())) {
                // The label adds the unit string, while the field keeps the bare number for the
                // wheel and for baocun.
                userspace_age.setText(user.getAge()+getString(R.string.s_sui));
                ageSeletion =Integer.parseInt(user.getAge());
            }
            //身高
            if (!TextUtils.isEmpty(user.getHeight())) {
                userspace_height.setText(user.getHeight()+getString(R.string.s_cm));
                heightSeletion=Integer.parseInt(user.getHeight());
            }
            //体重
            if (!TextUtils.isEmpty(user.getWeight())) {
                userspace_weight.setText(user.getWeight()+getString(R.string.s_kg));
                weightSeletion=Integer.parseInt(user.getWeight());
            }
            //学历
            if (!TextUtils.isEmpty(user.getEducation())) {
                userspace_xueli.setText(UserExtendInfo.getEducationValue(user.getEducation()));
                // The coded fields (education, star, area, work, income, marriage) are kept as the
                // server code plus 1. Example: education code "2" is held as 3, the wheel opens at
                // 3-2=1, and baocun sends 3-1=2.
                xueliSeletion=Integer.parseInt(user.getEducation())+1;
            }

            //星座
            if (!TextUtils.isEmpty(user.getStar())) {
                // Uses the same code-plus-1 storage as education; a star code "5" is held as 6.
                userspace_xingzuo.setText(UserExtendInfo.getStarValue(user.getStar()));
                xingzuoSeletion=Integer.parseInt(user.getStar())+1;
            }

            //所在地
            if (userspace_name!=null) {
                // The area row shows the region name, not a label looked up from user.getArea().
                userspace_area.setText(userspace_name);
            }
            // areaSeletion follows the code-plus-1 rule and goes back out as "area".
            if (!TextUtils.isEmpty(user.getArea())) {
                areaSeletion=Integer.parseInt(user.getArea())+1;
            }

            //工作
            if (!TextUtils.isEmpty(user.getWork())) {
                userspace_gongzuo.setText(UserExtendInfo.getWorkValue(user.getWork()));
                gongzuoSeletion=Integer.parseInt(user.getWork())+1;
            }

            //收入
            if (!TextUtils.isEmpty(user.getIncome())) {
                userspace_shouru.setText(UserExtendInfo.getIncomeValue(user.getIncome()));
                shouruSeletion=Integer.parseInt(user.getIncome())+1;
            }

            //婚姻状况
            if (!TextUtils.isEmpty(user.getMarriage())) {
                userspace_hunyin.setText(UserExtendInfo.getMarriageValue(user.getMarriage()));
                hunyinSeletion=Integer.parseInt(user.getMarriage())+1;
            }

            //交友宣言
            if (!TextUtils.isEmpty(user.getMonologue())) {
                // Monologue and email fill their EditTexts directly, and baocun reads them back
                // from those EditTexts.
                editText_jiaoyouxuanyan.setText(user.getMonologue());
            }

            //联系方式
            if (!TextUtils.isEmpty(user.getEmail())) {
                editText_lianxifangshi.setText(user.getEmail());
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The age and height dialogs are built inline. The other wheel rows call their select_*
        // methods, the avatar row opens the popup, and the interests row launches the interests
        // screen.
        switch (view.getId()) {
            case R.id.LinearLayout_age: {
                // The list is cleared and rebuilt on each click so it never grows: 50 entries from
                // 18 to 67, each followed by the age unit string.
                ageList.clear();
                for (int i = 0; i < 50; i++) {
                    ageList.add(18 + i + getResources().getString(R.string.s_sui));
                }
                outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
                wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
                wv.setOffset(2);
                wv.setItems(ageList);
                // Example: ageSeletion 21 opens at 21-18=3, and a later index of 5 stores 16+5=21,
                // so opening and storing agree.
                wv.setSeletion(ageSeletion-18);
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // onSelected stores the choice as soon as it is reported. That is why the
                        // positive button needs no listener and only closes the dialog.
                        userspace_age.setText(item);
                        ageSeletion = 16+ selectedIndex;
                    }

                    @Override
                    public void onClick(int index, String item) {
                        userspace_age.setText(item);
                        ageSeletion = 16+ index;
                        // Tapping an item stores it and closes the dialog held in MyAlertDialog.
                        MyAlertDialog.dismiss();
                    }
                });
                MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.xuanzenianling)
                        .setView(outerView)
                        .setPositiveButton(R.string.queding,null).show();
                break;
            }

            case R.id.LinearLayout_height: {
                // The label is reset to the stored height before the wheel opens, so it shows the
                // current value even if the dialog is closed without a choice.
                userspace_height.setText(String.format("%d%s",heightSeletion,getString(R.string.s_cm)));
                heightList = UserExtendInfo.getHeightList();
                outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
                wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
                wv.setOffset(2);
                wv.setItems(heightList);
                // Example: 153 opens at 153-150=3, and index 5 stores 148+5=153.
                wv.setSeletion(heightSeletion-150);
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        userspace_height.setText(item);
                        heightSeletion = 148+ selectedIndex;
                    }

                    @Override
                    public void onClick(int index, String item) {
                        userspace_height.setText(item);
                        heightSeletion = 148+ index;
                        MyAlertDialog.dismiss();
                    }
                });
                MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.s_shengao)
                       .setView(outerView)
                       .setPositiveButton(R.string.queding,null).show();
                break;
            }


            case R.id.LinearLayout_weight: {
                select_weight();
                break;
            }

            case R.id.LinearLayout_xueli: {
                select_xueli();
                break;
            }

            case R.id.LinearLayout_xingzuo: {
                select_xingzuo();
                break;
            }

            case R.id.LinearLayout_area: {
                select_area();
                break;
            }

            case R.id.LinearLayout_gongzuo: {
                select_gongzuo();
                break;
            }

            case R.id.LinearLayout_shouru: {
                select_shouru();
                break;
            }

            case R.id.LinearLayout_hunyin: {
                select_hunyin();
                break;
            }

            case R.id.touxaign_Line: {
                uploadHeadImage();
                break;
            }

            case R.id.LinearLayout_xingqu: {
                // The result comes back through SelectXingquIntentActivity, which copies the
                // "xingqustr" extra into this row.
                Intent intent = new Intent(this, XingquActivity.class);
                SelectXingquIntentActivity.launch(intent);
                break;
            }


            default:
                break;
        }

    }


    /**
     * Bound by ButterKnife rather than the onClick switch. The input is prefilled from the cached
     * user's nickname, not from the row, so reopening after an edit shows the cached name again.
     * Confirming changes only the row text, which baocun later reads as the nickname.
     */
    @OnClick(R.id.LinearLayout_nickName)
    public void showInputDialog() {
        outerView = LayoutInflater.from(this).inflate(R.layout.dialoginput_view, null);
        EditText input_text = (EditText) outerView.findViewById(R.id.input_text);
        TextView title_text = (TextView) outerView.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.s_qingshurunicheng));
        if(user!=null && !TextUtils.isEmpty(user.getNickName())){
            input_text.setText(user.getNickName());
        }
        new AlertDialog.Builder(this).setTitle(R.string.s_nicheng)
                // 此处自定义输入框的样式
                .setView(outerView)
                .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //把输入框的内容显示在TextView
                             userspace_nickName.setText(input_text.getText());
                    }
                }).show();
    }


    /**
     * Cancels any toast still showing before making a new one, so rapid calls show only the latest
     * message.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /*
    * 保存个人信息到服务器
    * */
    private void baocun() {
        // Builds the form from the nickname row, the EditTexts and the selection fields. Text
        // fields are left out when empty, and city is left out when selectRegion is null or empty.
        // Each numeric field is always included, because String.valueOf of an int is never null or
        // empty.
        Map<String, String> map = new HashMap<>();
        String value=null;
        /*昵称*/
        value =String.valueOf(userspace_nickName.getText());
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("nickName",value);
        }
        /*所在地*/
        value =selectRegion;
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("city",value);
        }
        /*年龄*/
        value =String.valueOf(ageSeletion);
        // Age, height and weight are sent exactly as stored. The coded fields below are sent as
        // the stored value minus 1.
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("age",value);
        }
        /*交友宣言*/
        value =String.valueOf(editText_jiaoyouxuanyan.getText());
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("monologue",value);
        }
        /*邮箱*/
        value =String.valueOf(editText_lianxifangshi.getText());
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("email",value);
        }
        /*身高*/
        value =String.valueOf(heightSeletion);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("height",value);
        }
        /*体重*/
        value =String.valueOf(weightSeletion);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("weight",value);
        }

        /*地区*/
        value =String.valueOf(areaSeletion-1);
        // Example: areaSeletion 3 sends area "2".
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("area",value);
        }
        /*学历*/
        value =String.valueOf(xueliSeletion-1);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("education",value);
        }
        /*工作*/
        value =String.valueOf(gongzuoSeletion-1);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("work",value);
        }
        /*收入*/
        value =String.valueOf(shouruSeletion-1);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("income",value);
        }
        /*婚姻状态*/
        value =String.valueOf(hunyinSeletion-1);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("marriage",value);
        }
        /*星座*/
        value =String.valueOf(xingzuoSeletion-1);
        if(value!=null && !TextUtils.isEmpty(value)){
            map.put("star",value);
        }
        //将信息更新到服务器
        HttpUtils.HttpPostMapparams("https://api.example/Setting/uploadMyInfo", map,
                new HttpPostCallbackListener() {
                    // On failure the progress dialog is hidden and the error text is shown; the
                    // screen stays open, so the user can save again.
                    @Override
                    public void onFailure(String e) {
                        dismissProgressDialog();
                        ToastUtils.init().show(e);
                    }

                    @Override
                    public void onResponse(int code, String response) {
                        // Only a reply with isSucceed "1" refreshes the cache, posts event 8 and
                        // closes the screen. Any other reply hides the progress dialog and shows
                        // the failure.
                        if (response != null) {
                            // The returned user replaces the cache, so setUser shows the saved
                            // values the next time this screen opens.
                            Loginbean loginbean = JSON.parseObject(response, Loginbean.class);
                            if (loginbean != null && loginbean.getIsSucceed().equals("1")) {
                                // The cache is written before the event is posted, so a subscriber
                                // that reads UserCache gets the saved user.
                                UserCache.setUserCache(loginbean.getUser());
                                // 隐藏进度条
                                dismissProgressDialog();
                                // 发出修改个人资料成功的广播消息
                                EventBus.getDefault().post(new MessageEvent(8));
                                finish();
                            } else {
                                dismissProgressDialog();
                                toastShow(R.string.caozuocuowu);
                            }
                        }
                    }
                });

    }




    /**
     * 自定义 选择体重
     */
    private void select_weight() {
        // Resets the label to the stored weight before opening, as the height row does.
        userspace_weight.setText(String.format("%d%s",weightSeletion,getString(R.string.s_kg)));
        weightList = UserExtendInfo.getWeightList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(weightList);
        // Example: 43 opens at 43-40=3, and index 5 stores 38+5=43.
        wv.setSeletion(weightSeletion-40);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_weight.setText(item);
                weightSeletion = 38+ selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_weight.setText(item);
                weightSeletion = 38+ index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.s_tizhong)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 自定义 选择学历
     */
    private void select_xueli() {
        // The label is rebuilt from the code form, which is the stored value minus 1.
        userspace_xueli.setText(UserExtendInfo.getEducationValue(String.valueOf(xueliSeletion-1)));
        xueliList = UserExtendInfo.getEducationList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(xueliList);
        // The wheel opens at the stored value minus 2. After a pick the callbacks store the raw
        // index, and baocun sends index-1. Example: index 4 is stored as 4, sent as education "3",
        // and the next opening starts at 4-2=2.
        wv.setSeletion(xueliSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_xueli.setText(item);
                // No constant is added here, unlike the age, height and weight wheels.
                xueliSeletion = selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_xueli.setText(item);
                xueliSeletion = index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.s_xueli)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 自定义 选择星座
     */
    private void select_xingzuo() {
        // Same arithmetic as select_xueli, applied to the star list and its value lookup.
        userspace_xingzuo.setText(UserExtendInfo.getStarValue(String.valueOf(xingzuoSeletion -1)));
        xingzuoList = UserExtendInfo.getStarList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(xingzuoList);
        wv.setSeletion(xingzuoSeletion -2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_xingzuo.setText(item);
                xingzuoSeletion = selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_xingzuo.setText(item);
                xingzuoSeletion = index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.s_xingzuo)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 选择地区
     */
    private void select_area() {
        //跳转城市选择器
        Intent intent = new Intent(this, CountryselectActivity.class);
        // Passes the user's country code, or "TW" when it is null, together with type "2". The
        // picker's reply arrives in SelectRegionIntentActivity.
        intent.putExtra("selectcountry",user.getCountrycode()!=null?user.getCountrycode():"TW");
        intent.putExtra("type","2");
        SelectRegionIntentActivity.launch(intent);
    }

    /**
     * 自定义 工作
     */
    private void select_gongzuo() {
        // Same arithmetic as select_xueli, applied to the work list and its value lookup.
        userspace_gongzuo.setText(UserExtendInfo.getWorkValue(String.valueOf(gongzuoSeletion-1)));
        gongzuoList = UserExtendInfo.getWorkList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(gongzuoList);
        wv.setSeletion(gongzuoSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_gongzuo.setText(item);
                gongzuoSeletion = selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_gongzuo.setText(item);
                gongzuoSeletion = index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.gongzuo)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 自定义 收入
     */
    private void select_shouru() {
        // Same arithmetic as select_xueli, applied to the income list and its value lookup.
        userspace_shouru.setText(UserExtendInfo.getIncomeValue(String.valueOf(shouruSeletion-1)));
        shouruList = UserExtendInfo.getIncomeList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(shouruList);
        wv.setSeletion(shouruSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_shouru.setText(item);
                shouruSeletion = selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_shouru.setText(item);
                shouruSeletion = index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.showru)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 自定义 婚姻状态
     */
    private void select_hunyin() {
        // Same arithmetic as select_xueli, applied to the marriage list and its value lookup.
        userspace_hunyin.setText(UserExtendInfo.getMarriageValue(String.valueOf(hunyinSeletion-1)));
        hunyinList = UserExtendInfo.getMarriageList();
        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(hunyinList);
        wv.setSeletion(hunyinSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                userspace_hunyin.setText(item);
                hunyinSeletion = selectedIndex;
            }

            @Override
            public void onClick(int index, String item) {
                userspace_hunyin.setText(item);
                hunyinSeletion = index;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.hunyin)
                .setView(outerView)
                .setPositiveButton(R.string.queding,null).show();
    }

    /**
     * 获取屏幕尺寸
     */
    protected void getDeviceDensity() {
        // Writes the default display's pixel size into static Config fields, where other code can
        // read it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Config.EXACT_SCREEN_HEIGHT = metrics.heightPixels;
        Config.EXACT_SCREEN_WIDTH = metrics.widthPixels;
    }

    /**
     *  初始化toolbar
     */
    private void ToolBarInit() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        // The toolbar's own title is cleared below, so only this custom title view shows text.
        mToolbarTitle.setText(R.string.s_jiaoyouxinxi);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbar_right_TextView = (TextView) findViewById(R.id.toolbar_right_TextView);
        // The right-hand text becomes a second save control; setBackgroundResource(0) removes its
        // background.
        toolbar_right_TextView.setVisibility(View.VISIBLE);
        toolbar_right_TextView.setText(R.string.s_baocun);
        toolbar_right_TextView.setBackgroundResource(0);
        toolbar_right_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示进度条
                showProgressDialog();
                baocun();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the three launchers. The null checks cover any launcher that was never
        // registered.
        unregisterForActivityResult();

    }

    private void unregisterForActivityResult() {
        if(myCameraIntentActivity !=null) {
            myCameraIntentActivity.unregister();
        }
        if(SelectRegionIntentActivity !=null) {
            SelectRegionIntentActivity.unregister();
        }
        if(SelectXingquIntentActivity !=null) {
            SelectXingquIntentActivity.unregister();
        }
    }

    /**
     * Shows a full-width popup at the bottom with camera, gallery and cancel choices, and dims the
     * window while it is open.
     */
    public void uploadHeadImage() {
        //获取PopupWindow视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) contentView.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) contentView.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        //创建PopupWindow，设置高宽
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        //获取父布局，显示PopupWindow
        View rootview = LayoutInflater.from(this).inflate(R.layout.fragment_person, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

        //设置屏幕透明度
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half alpha dims the whole window. The dismiss listener restores 1.0, and each button, as
        // well as an outside touch, dismisses the popup, so the dimming is undone on each of these
        // paths.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //弹窗关闭时恢复屏幕透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission check returns true, the camera opens at once. Otherwise it
                // waits for a grant that reaches onRequestPermissionsResult under code 104. The
                // popup is dismissed either way.
                if (PermissionsUtil.getPermissions(EditUserInfoActivity.this, WRITE_EXTERNAL_STORAGE_REQUEST_CODE)) {
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the camera button, but with the gallery and code 103.
                if (PermissionsUtil.getPermissions(EditUserInfoActivity.this, READ_EXTERNAL_STORAGE_REQUEST_CODE)) {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code must stay paired with the action chosen when the request was made: 104
        // opens the camera and 103 opens the gallery. Each checks the result of the permission it
        // needs: camera, or reading storage.
        if(requestCode==WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            if(grantResults.length > 0 && grantResults[Arrays.asList(permissions).indexOf(Manifest.permission.CAMERA)] == PackageManager.PERMISSION_GRANTED){
                gotoCamera();
            }
        }
        else if(requestCode==READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[Arrays.asList(permissions).indexOf(Manifest.permission.READ_EXTERNAL_STORAGE)] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    /**
     * Opens the image gallery limited to one item. Only the first result's path is used; it is
     * parsed into a Uri and uploaded. Cancelling does nothing.
     */
    private void gotoPhoto(){
        PictureSelector.create(EditUserInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())

                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if(result!=null && result.size()>0 && result.get(0).getPath()!=null){
                            uploadserver(Uri.parse(result.get(0).getPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * Must run before any launch, which is why initView calls it first. Each callback acts only on
     * RESULT_OK, and the region and interests callbacks also need non-null data.
     */
    private void  myregisterForActivityResult() {
        myCameraIntentActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //上传服务器
                        if(mCameraUri!=null && result.getResultCode()==RESULT_OK){
                            uploadserver(mCameraUri);
                        }
                    }
                });
        SelectRegionIntentActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                            // The picker's "id" becomes the city that baocun sends. Its "name" is
                            // joined to the cached user's country name, not to a country from the
                            // picker.
                            selectRegion = result.getData().getStringExtra("id");
                            userspace_name = user.getCountryname() + "\t" + result.getData().getStringExtra("name");
                             userspace_area.setText(userspace_name);
                        }
                    }
                });
        SelectXingquIntentActivity = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                            String xingqustr = result.getData().getStringExtra("xingqustr");
                            userspace_xingqu.setText(xingqustr);
                        }
                    }
                });
    }

    /**
     * Creates the output Uri first. If FileUtils returns null, the camera is not launched and
     * nothing else happens.
     */
    private void gotoCamera(){
        //指定调用相机拍照后的照片存储的路径
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        LogUtil.d("*****************打开相机1********************");

        mCameraUri =  FileUtils.AutoCreateImageUri(EditUserInfoActivity.this);
        if(mCameraUri !=null){
            // EXTRA_OUTPUT tells the camera app to write the full image to mCameraUri, and the
            // write grant allows it. The result callback then uploads that same Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            myCameraIntentActivity.launch(intent);
        }
    }

    /**
     * Shows the image locally before the upload completes, so the avatar changes even if the
     * upload fails. A non-null reply shows the uploaded toast, and the progress dialog is hidden
     * on both paths.
     */
    private void uploadserver(Uri myuri){
        showProgressDialog();
        ivUserAvatar_CircleImageView.setImageURI(myuri);
         PhotoApi.uploadImg(myuri,"1", new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(int code, String response) {
                if(response!=null){
                    toastShow(R.string.yishangchuan);
                }
                dismissProgressDialog();
            }
        });
    }

}
