/*
 * Lets a newly signed-up user fill in a profile before reaching MainActivity: country and city,
 * avatar, weight, height and marriage status. initView registers three activity-result launchers,
 * loads the country list from PublicCache or CountryApi, and wires the click listeners. datainit
 * then preselects the first country and its first region. Picker dialogs and result callbacks
 * write the selection fields, and baocun reads them all into one POST. The avatar is uploaded
 * separately as soon as the camera or gallery returns an image. Key presses are swallowed, so the
 * screen is left through the login link or a successful save.
 */
package com.renvivel.View;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.Utils.GlideEngine;
import com.renvivel.Utils.Utils;
import com.renvivel.Utils.WheelView;
import com.renvivel.config.Config;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.ApiInstance.CountryApi;
import com.dratelor.publicutils.HttpApi.ApiInstance.PhotoApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Appinitbean;
import com.dratelor.publicutils.entity.Countrylist;
import com.dratelor.publicutils.entity.Loginbean;
import com.dratelor.publicutils.entity.UserExtend;
import com.dratelor.publicutils.entity.regionlistBean;
import com.dratelor.publicutils.utils.FileUtils;
import com.dratelor.publicutils.utils.LogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity whose selection fields are the single source for the final save; views only mirror
 * them.
 */
public class WanshanActivity extends BaseActivity {


    @BindView(R.id.link_login)
    TextView link_login;

    @BindView(R.id.btn_signup)
    AppCompatButton btn_signup;

    @BindView(R.id.ivUserAvatar_CircleImageView)
    CircleImageView ivUserAvatar_CircleImageView;

    /**
     * The area row shows the chosen country name, and tapping it opens the country picker once
     * datainit has a list.
     */
    @BindView(R.id.area_TextView)
    TextView area_TextView;
    @BindView(R.id.area_LinearLayout)
    LinearLayout area_LinearLayout;


    /**
     * These views show and pick the region of the chosen country. datainit and the country-result
     * callback control their visibility.
     */
    @BindView(R.id.age_TextView)
    TextView age_TextView;
    @BindView(R.id.age_LinearLayout)
    LinearLayout age_LinearLayout;
    @BindView(R.id.age_Line)
    View age_Line;



    @BindView(R.id.weight_TextView)
    TextView weight_TextView;
    @BindView(R.id.weight_LinearLayout)
    LinearLayout weight_LinearLayout;


    @BindView(R.id.height_TextView)
    TextView height_TextView;
    @BindView(R.id.height_LinearLayout)
    LinearLayout height_LinearLayout;

    /**
     * Shows the marriage value chosen in the wheel started by select_hunyin.
     */
    @BindView(R.id.hunyin_TextView)
    TextView hunyin_TextView;
    @BindView(R.id.hunyin_LinearLayout)
    LinearLayout hunyin_LinearLayout;




    //需要定义一个Uri来接收拍照后的图片Uri
    private Uri mCameraUri;
    //创建裁剪图片的临时文件
    private File tempFile;
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;


    /**
     * Each launcher is created in initView, before the activity starts, because AndroidX only
     * allows registerForActivityResult at that stage. Each one is unregistered in onDestroy.
     */
    private ActivityResultLauncher<Intent> myCameraIntentActivity;
    private ActivityResultLauncher<Intent> SelectCountryIntentActivity;
    private ActivityResultLauncher<Intent> SelectRegionIntentActivity;



    /**
     * Holds the most recent picker dialog so a wheel onClick can dismiss it. wv and outerView are
     * replaced each time a picker opens.
     */
    private AlertDialog MyAlertDialog;
    private WheelView wv;
    private View outerView ;


    /**
     * Defaults used until datainit or the country picker overwrite them. If no country list is
     * available, these values are sent unchanged by baocun.
     */
    private String selectcountry="TW";
    private String selectcountryName="台灣";
    private String selectRegion="1";

    /**
     * Stays null when no list could be parsed, and then datainit hides the area and region rows.
     */
    private List<Countrylist> allCountrylist=null;
    /**
     * Holds a weight value rather than a wheel index. select_weight converts between the two.
     */
    private int weightSeletion=58;
    List<String> weightList = new ArrayList<>();

    /**
     * Holds a height value. select_height converts it to and from a wheel index, and baocun
     * subtracts one before sending.
     */
    private int heightSeletion=160;
    List<String> heightList = new ArrayList<>();

    /**
     * Used directly as the marriage wheel index and sent as is in the marriage parameter.
     */
    private int hunyinSeletion=1;
    List<String> hunyinList = new ArrayList<>();




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country;
    }



    @Override
    protected void initView() {

        // Registration comes first because later listeners launch these launchers and must never
        // find them null.
        myregisterForActivityResult();

        // A cached list skips the network. Only a null cache value triggers the request and the
        // progress dialog.
        String cachecountrylist=PublicCache.getValue("cachecountrylist");
        if(cachecountrylist==null){

            showProgressDialog();
            // A failed request only dismisses the dialog. datainit is not called, so the area and
            // region rows get no click listeners.
            CountryApi.countrylist(new HttpPostCallbackListener() {
                @Override
                public void onFailure(String s) {
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(int code, String resout) {
                    dismissProgressDialog();
                    datainit(resout);
                }
            });
        }else{
            datainit(cachecountrylist);
        }


        ivUserAvatar_CircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom popup that chooses between camera and gallery.
                uploadHeadImage();
            }
        });


        link_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves for MainActivity without saving the profile.
                startActivity(new Intent(WanshanActivity.this,MainActivity.class));
                finish();

            }
        });

        weight_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                select_weight();
            }
        });
        height_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_height();
            }
        });
        hunyin_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_hunyin();
            }
        });


        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The confirmation text is built from the selected country name, which datainit or
                // the country picker set.
                String message= String.format(getResources().getString(R.string.guojiaxuanzehoubunengxiugai),selectcountryName);

                new AlertDialog.Builder(WanshanActivity.this)
                        .setTitle(R.string.tishi)
                        .setMessage(message)
                        .setNegativeButton(R.string.kaiguan,null)
                        .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The progress dialog opened here is closed by the onError or
                                // onResponse callback of baocun's request.
                                showProgressDialog();
                                baocun();


                            }
                        }).show();



            }
        });


        // Sets the placeholder avatar. uploadserver later replaces it with the picked image.
        ivUserAvatar_CircleImageView.setImageResource(R.drawable.t_touxiang);



    }


    /**
     * Parses the country list JSON and preselects the first country and, if that country has
     * regions, its first region. It then wires the area and region rows, or hides them when no
     * list was obtained.
     */
    private void datainit(String resout) {

        if(resout!=null){
            // A null response leaves allCountrylist null, which routes to the branch that hides
            // the rows.
            Appinitbean appinitbean= JSON.parseObject(resout,Appinitbean.class);
            if(appinitbean.getCountrylist()!=null){
                allCountrylist=appinitbean.getCountrylist();

                // The first entry becomes the selection, so a non-null country list is expected to
                // hold at least one country.
                area_TextView.setText(allCountrylist.get(0).getName());
                selectcountry=allCountrylist.get(0).getId();
                selectcountryName=allCountrylist.get(0).getName();

                // The region row is only made visible when the first country has at least one
                // region. Otherwise it keeps its layout visibility and selectRegion stays at its
                // default.
                if(allCountrylist.get(0).getRegionlist()!=null && allCountrylist.get(0).getRegionlist().size()>0){

                    age_LinearLayout.setVisibility(View.VISIBLE);
                    age_Line.setVisibility(View.VISIBLE);
                    selectRegion=allCountrylist.get(0).getRegionlist().get(0).getId();
                    age_TextView.setText(allCountrylist.get(0).getRegionlist().get(0).getName());
                }


            }

        }
        // Listeners are attached only when a list exists, so the pickers are never opened without
        // data.
        if(allCountrylist!=null) {
            area_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mainActivityIntent = new Intent(WanshanActivity.this, CountryselectActivity.class);
                    // The picker receives type "1" and the current country id. Its result is
                    // handled by the SelectCountryIntentActivity callback.
                    mainActivityIntent.putExtra("type", "1");
                    mainActivityIntent.putExtra("selectcountry", selectcountry);
                    SelectCountryIntentActivity.launch(mainActivityIntent);
                }
            });

            age_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent mainActivityIntent = new Intent(WanshanActivity.this, CountryselectActivity.class);
                    mainActivityIntent.putExtra("selectcountry", selectcountry);
                    mainActivityIntent.putExtra("selectRegion", selectRegion);
                    // Type "2" plus both current ids go to the same picker activity. The result
                    // arrives in the SelectRegionIntentActivity callback.
                    mainActivityIntent.putExtra("type", "2");

                    SelectRegionIntentActivity.launch(mainActivityIntent);
                }
            });
        }else{

            // With no country list, the area row, region row and region divider are all removed
            // from the layout.
            area_LinearLayout.setVisibility(View.GONE);
            age_LinearLayout.setVisibility(View.GONE);
            age_Line.setVisibility(View.GONE);
        }
    }



    /**
     * Shows a bottom popup with gallery, camera and cancel buttons. Each button dismisses the
     * popup after acting.
     */
    public void uploadHeadImage(){

        View views = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);

        //设置Button的点击事件
        TextView btn_photo=views.findViewById(R.id.btn_photo);
        TextView btn_camera=views.findViewById(R.id.btn_camera);
        TextView btn_cancel=views.findViewById(R.id.btn_cancel);

        // The popup spans the screen width and sizes its height to content. A transparent
        // background with outside touches enabled lets a tap outside dismiss it.
        PopupWindow popWnd = new PopupWindow(views, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popWnd.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popWnd.setOutsideTouchable(true);

        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_person, null);
        popWnd.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to half alpha while the popup is open. The dismiss listener
        // restores full alpha on every dismissal path.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //给按钮添加监听器
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera needs both storage write and camera permission. If either is missing,
                // both are requested and onRequestPermissionsResult starts the camera if both are
                // granted.
                if (ContextCompat.checkSelfPermission(WanshanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(WanshanActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                } else {
                    ActivityCompat.requestPermissions(WanshanActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }

                // The popup closes right away, even while the permission dialog is still pending.
                popWnd.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery needs only storage write permission. A request result for code
                // MY_PERMISSIONS_REQUEST_CALL_PHONE2 resumes in gotoPhoto.
                if (ContextCompat.checkSelfPermission(WanshanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WanshanActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                }else{
                    gotoPhoto();
                }

                popWnd.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popWnd.dismiss();
            }
        });



    }



    /**
     * Opens the PictureSelector image gallery and uploads the first picked image through
     * uploadserver. A cancel does nothing.
     */
    private void gotoPhoto() {
        Log.d("dev","*****************打开图库********************");
        PictureSelector.create(WanshanActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())   // Load picture engine
                .setSelectionMode(SelectModeConfig.MULTIPLE)   // Multiple or single mode, MULTIPLE or SINGLE
                .setMaxSelectNum(1)// Maximum selection number
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // An empty result or an item without a path uploads nothing.
                        if(result!=null && result.size()>0){
                            if(result.get(0).getPath()!=null){

                                uploadserver(Uri.parse(result.get(0).getPath()));
                            }
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Creates the three launchers: camera capture, country pick and region pick. Each callback
     * updates the selection fields and views.
     */
    private void myregisterForActivityResult() {


        //注册打开相机的界面
        myCameraIntentActivity=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // The upload uses mCameraUri, the output uri handed to the camera, not anything
                // inside the returned intent, which the camera may leave null. A cancelled capture
                // uploads nothing.
                if(mCameraUri!=null && result.getResultCode()== RESULT_OK) {
                    uploadserver(mCameraUri);
                }
            }
        });

        SelectCountryIntentActivity=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // A cancelled pick or a missing result intent leaves the current country and
                // region untouched.
                if(result.getData()!=null && result.getResultCode()== RESULT_OK){
                    String id=result.getData().getStringExtra("id");
                    String name=result.getData().getStringExtra("name");

                    area_TextView.setText(name);
                    selectcountry=id;
                    selectcountryName=name;

                    // A new country invalidates the old region. The label resets to the prompt and
                    // selectRegion to "1" until a region list supplies its first entry.
                    age_TextView.setText(R.string.qingxuanzechengshi);
                    selectRegion="1";
                    // Region lists are cached per country under "cacheregionlist_" plus the
                    // country id. A miss shows the progress dialog and fetches from
                    // CountryApi.regionlist.
                    String cacheregionlist=PublicCache.getValue("cacheregionlist_"+selectcountry);
                    if(cacheregionlist==null){
                        showProgressDialog();

                        CountryApi.regionlist(selectcountry, new HttpPostCallbackListener() {
                            @Override
                            public void onFailure(String s) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(int code, String resout) {

                                dismissProgressDialog();
                                if(resout!=null){

                                    regionlistBean regionlistBean= JSON.parseObject(resout,regionlistBean.class);
                                    List<UserExtend> regionlist=regionlistBean.getRegionlist();
                                    // An empty region list keeps the prompt text and the "1"
                                    // default as the region.
                                    if(regionlist.size()>0){
                                        age_TextView.setText(regionlist.get(0).getName());
                                        selectRegion=regionlist.get(0).getId();
                                    }
                                }
                            }
                        });
                    }else{

                        regionlistBean regionlistBean= JSON.parseObject(cacheregionlist,regionlistBean.class);
                        List<UserExtend> regionlist=regionlistBean.getRegionlist();

                        if(regionlist.size()>0){
                            age_TextView.setText(regionlist.get(0).getName());
                            selectRegion=regionlist.get(0).getId();
                        }
                    }



                    // The region row is shown after any successful country pick, before an
                    // asynchronous region fetch has finished.
                    age_LinearLayout.setVisibility(View.VISIBLE);
                    age_Line.setVisibility(View.VISIBLE);
                }
            }
        });

        SelectRegionIntentActivity=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // Only the region changes here; the country stays as selected.
                if(result.getData()!=null && result.getResultCode()== RESULT_OK){
                    String id=result.getData().getStringExtra("id");
                    String name=result.getData().getStringExtra("name");

                    age_TextView.setText(name);
                    selectRegion=id;
                }
            }
        });






    }

    /**
     * Starts the system camera writing into a fresh image Uri. The result is handled by
     * myCameraIntentActivity.
     */
    private void gotoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        LogUtil.d("*****************打开相机1********************");
        // mCameraUri is kept in a field because the camera result callback uploads from it. If
        // FileUtils returns null, the camera is not launched.
        mCameraUri =  FileUtils.AutoCreateImageUri(WanshanActivity.this);
        if (mCameraUri != null ) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Grants the camera app write access to the output Uri so it can store the photo
            // there.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            myCameraIntentActivity.launch(intent);
        }

    }

    /**
     * Resumes the camera or gallery action once the user answers the permission request started
     * from the popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                //如果授权
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    gotoCamera();
                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_PHONE2:
                //如果授权
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoPhoto();
                }
                break;
        }
    }

    /**
     * Shows the image locally, then uploads it through PhotoApi. The progress dialog opened here
     * is dismissed on both failure and response.
     */
    private void uploadserver(Uri Url) {

        showProgressDialog();
        // The avatar shows the chosen image before the upload result arrives, and it stays even if
        // the upload fails.
        ivUserAvatar_CircleImageView.setImageURI(Url);
        PhotoApi.uploadImg(Url, "1", new HttpPostCallbackListener() {
            @Override
            public void onFailure(String s) {

                dismissProgressDialog();
            }

            @Override
            public void onResponse(int code, String resout) {

                // The "uploaded" toast appears only when the response body is non-null.
                if(resout!=null){

                    toastShow(R.string.yishangchuan);
                }

                dismissProgressDialog();
            }
        });


    }

    /**
     * Opens a wheel of weight strings from UserExtendInfo and writes the selection to
     * weight_TextView and weightSeletion. Scrolling and clicking both update the selection; a
     * click also closes the dialog.
     */
    private void select_weight() {

        weightList= UserExtendInfo.getWeightList();

        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setItems(weightList);
        // Converts the stored weight into a wheel index by subtracting 40, so the initial 58 opens
        // at index 18.
        wv.setSeletion(weightSeletion - 40);

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                weight_TextView.setText(item);
                Log.e("onSelected", String.valueOf(selectedIndex) + "-" + item);
                // Stores the index plus 39, so index 0 gives 39 and index 18 gives 57.
                weightSeletion = selectedIndex + 39;
            }

            @Override
            public void onClick(int selectedIndex, String item) {

                weight_TextView.setText(item);
                weightSeletion = selectedIndex + 39;
                MyAlertDialog.dismiss();
            }
        });

        // The positive button has no listener; it only closes the dialog and keeps whatever the
        // wheel last reported.
        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.s_tizhong)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null)
                .show();
    }
    /**
     * Same wheel flow as select_weight, using the height list and height_TextView.
     */
    private void select_height() {

        heightList= UserExtendInfo.getHeightList();

        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setItems(heightList);
        // Subtracts 151 to get the index, so the initial 160 opens at index 9.
        wv.setSeletion(heightSeletion - 151);

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                height_TextView.setText(item);
                Log.e("onSelected", String.valueOf(selectedIndex) + "-" + item);
                // Stores the index plus 150, so index 9 gives 159.
                heightSeletion = selectedIndex + 150;
            }

            @Override
            public void onClick(int selectedIndex, String item) {

                height_TextView.setText(item);
                heightSeletion = selectedIndex + 150;
                MyAlertDialog.dismiss();
            }
        });

        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.s_tizhong)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null)
                .show();
    }
    /**
     * Same wheel flow, with the marriage list, where the stored value is the wheel index itself.
     */
    private void select_hunyin() {

        // Before the wheel opens, the label is refreshed from UserExtendInfo for the current
        // index, so it shows the default value even if the wheel never scrolls.
        hunyin_TextView.setText(UserExtendInfo.getMarriageValue(String.valueOf(hunyinSeletion)));
        hunyinList= UserExtendInfo.getMarriageList();

        outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setItems(hunyinList);
        // The index is used as is, so the initial 1 selects the second entry.
        wv.setSeletion(hunyinSeletion);

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

                Log.e("onSelected", String.valueOf(selectedIndex) + "-" + item);
                hunyin_TextView.setText(item);
                hunyinSeletion = selectedIndex ;
            }

            @Override
            public void onClick(int selectedIndex, String item) {

                hunyin_TextView.setText(item);
                hunyinSeletion = selectedIndex ;
                MyAlertDialog.dismiss();
            }
        });

        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.hunyin)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null)
                .show();
    }




    /**
     * Sends the profile selections to the server. On success it caches the returned user,
     * broadcasts the change and moves to MainActivity. Otherwise it stays on this screen with an
     * error toast.
     */
    private void baocun() {

        // Starts from Config.GetBaseParams, then adds the country id and region id as countrycode
        // and city.
        Map<String,String> params= Config.GetBaseParams();
        params.put("countrycode",selectcountry);
        params.put("city",selectRegion);


        // Sends the stored height minus one, so a stored 160 goes out as "159".
        String height=String.valueOf(heightSeletion-1);
        if (height != null && !TextUtils.isEmpty(height)) {
            params.put("height",height);
        }

        String weight=String.valueOf(weightSeletion);
        // String.valueOf of an int always yields digits, so this check and the matching ones
        // always pass and every value is sent.
        if (weight != null && !TextUtils.isEmpty(weight)) {
            params.put("weight",weight);
        }

        String marriage=String.valueOf(hunyinSeletion);
        if (marriage != null && !TextUtils.isEmpty(marriage)) {
            params.put("marriage",marriage);
        }

        // The map is serialized to JSON, encoded by Utils.PutServerData and posted as a single
        // field named by Config.HTTPSING.
        String jsonString= JSON.toJSONString(params);


        OkHttpUtils.post().url("https://server.example/Setting/uploadMyInfo").addParams(Config.HTTPSING, Utils.PutServerData(jsonString)).build()
                .execute(new Callback<Loginbean>()
                {
                    @Override
                    public Loginbean parseNetworkResponse(Response response, int id) throws Exception
                    {
                        // The raw body goes through Utils.GetServerResout before parsing. An empty
                        // result returns null, and onResponse then shows the failure.
                        String hostServerMsg = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(hostServerMsg) )
                        {
                            // Parsing runs in parseNetworkResponse, so onResponse receives either
                            // a Loginbean or null.
                            return JSON.parseObject(hostServerMsg, Loginbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                        // Network or parsing errors close the progress dialog opened before baocun
                        // and show the generic failure toast.
                        dismissProgressDialog();
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(Loginbean response, int id)
                    {

                        // A null body or any other isSucceed value dismisses the progress dialog
                        // and shows the failure, leaving the user on the screen.
                        if(response!=null && response.getIsSucceed().equals("1")){

                            // The user is cached before MessageEvent 8 is posted, so any EventBus
                            // subscriber reacting to it can read the updated cache.
                            UserCache.setUserCache(response.getUser());
                            dismissProgressDialog();
                            EventBus.getDefault().post(new MessageEvent(8));
                            startActivity(new Intent(WanshanActivity.this,MainActivity.class));
                            finish();
                        }else{
                            dismissProgressDialog();
                            toastShow(R.string.caozuocuowu);
                        }
                    }


                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the launchers created in initView. The null checks cover a destroy that happens
        // before they were registered.
        unregisterForActivityResult();




    }

    private void unregisterForActivityResult() {

        if (myCameraIntentActivity != null){
            myCameraIntentActivity.unregister();
        }
        if (SelectCountryIntentActivity != null){
            SelectCountryIntentActivity.unregister();
        }
        if (SelectRegionIntentActivity != null){
            SelectRegionIntentActivity.unregister();
        }


    }
    /**
     * Reports every key event delivered here as handled, so the back key and other keys never
     * close or affect this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
