/*
 * Shows the signed-in user's profile screen and lets the user replace the avatar. InitData fills
 * the views from UserCache. It runs from initView, from onResume and on any MessageEvent of type
 * 8, while one shared click listener maps each row to an activity. Tapping the avatar opens a
 * bottom popup: the camera path writes to mCameraUri through the launcher registered in initView,
 * and the gallery path goes through PictureSelector. Both paths end in uploadserver, which posts
 * the image, shows the returned URL and stores it back in UserCache. initView registers the camera
 * launcher and the EventBus subscription, and onDestroy unregisters the subscription.
 */
package com.renvivel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.giveme.livt.R;
import com.renvivel.Base.BaseFragment;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.Utils.GlideEngine;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.BuyzuanshiActivity;
import com.renvivel.View.EditUserInfoActivity;
import com.renvivel.View.FollowActivity;
import com.renvivel.View.HeimingdanActivity;
import com.renvivel.View.MygiftsActivity;
import com.renvivel.View.PhotosActivity;
import com.renvivel.View.SettingActivity;
import com.renvivel.View.TiaojianActivity;
import com.renvivel.View.ZuijinlaifangActivity;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.ApiInstance.PhotoApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Uploadfile;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.utils.FileUtils;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.PermissionsUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BindView fields are assigned by PersonFragment_ViewBinding, so they must stay non-private
 * for ButterKnife to reach them.
 */
public class PersonFragment extends BaseFragment {


    @BindView(R.id.ivUserAvatar_CircleImageView)
    ImageView ivUserAvatar_CircleImageView;
    @BindView(R.id.nickname_TextView)
    TextView nickname_TextView;
    @BindView(R.id.memo_TextView)
    TextView memo_TextView;
    @BindView(R.id.zuanshi_TextView)
    TextView zuanshi_TextView;
    @BindView(R.id.vip_TextView)
    TextView vip_TextView;
    @BindView(R.id.uid_TextView)
    TextView uid_TextView;
    @BindView(R.id.yonghuziliao_LinearLayout)
    LinearLayout yonghuziliao_LinearLayout;
    @BindView(R.id.kaitonghuyuan_LinearLayout)
    LinearLayout kaitonghuyuan_LinearLayout;
    @BindView(R.id.wodexiangce_LinearLayout)
    LinearLayout wodexiangce_LinearLayout;
    @BindView(R.id.wodeguanzhu_LinearLayout)
    LinearLayout wodeguanzhu_LinearLayout;
    @BindView(R.id.jiaoyoushezhi_LinearLayout)
    LinearLayout jiaoyoushezhi_LinearLayout;
    @BindView(R.id.zuijinlaifang_LinearLayout)
    LinearLayout zuijinlaifang_LinearLayout;
    @BindView(R.id.sheding_LinearLayout)
    LinearLayout sheding_LinearLayout;
    @BindView(R.id.zuanshichongzhi_LinearLayout)
    LinearLayout zuanshichongzhi_LinearLayout;
    @BindView(R.id.wodeliwu_LinearLayout)
    LinearLayout wodeliwu_LinearLayout;
    @BindView(R.id.wodeliwu_Line)
    View wodeliwu_Line;
    @BindView(R.id.mymoney_LinearLayout)
    LinearLayout mymoney_LinearLayout;
    @BindView(R.id.zuanshi_LinearLayout)
    LinearLayout zuanshi_LinearLayout;
    @BindView(R.id.vip_LinearLayout)
    LinearLayout vip_LinearLayout;
    @BindView(R.id.heimingdan_LinearLayout)
    LinearLayout heimingdan_LinearLayout;
    @BindView(R.id.zuanshi_Line)
    View zuanshi_Line;
    @BindView(R.id.text_xiugai)
    ImageView text_xiugai;

    private File tempFile;
    private final static int REQUEST_CAPTURE = 100;//拍照
    private final static int REQUEST_PICK = 101;//从相册中选择
    private final static int REQUEST_CROP_PHOTO = 102;//截图

    public static TextView Persion_nickname_TextView;
    public static TextView Persion_memo_TextView;

    private CircleImageView headImage1;

    private ImageView headImage2;


    //当前接收图片的地址
    private Uri mCameraUri;

    /**
     * Request codes handed to PermissionsUtil.getPermissions: the camera button passes 104 and the
     * gallery button passes 103.
     */
    private final static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;

    private int type = 2;

    /**
     * Layout of this screen; uploadHeadImage inflates the same layout again to use as the popup
     * anchor.
     */
    @Override
    protected int GetThisView() {
        return R.layout.fragment_person;
    }


    @Override
    protected void initView() {
        // The launcher is registered during view setup, ahead of any launch from gotoCamera;
        // AndroidX refuses registration once the fragment is past the CREATED state, so moving
        // this into a click handler would throw.
        myregisterForActivityResult();
        // Paired with the unregister in onDestroy; NewMsgEvent only receives events between the
        // two calls.
        EventBus.getDefault().register(this);
        // Every clickable view shares onClickListener, which dispatches on the view id;
        // mymoney_LinearLayout and the two divider views get no listener.
        ivUserAvatar_CircleImageView.setOnClickListener(onClickListener);
        yonghuziliao_LinearLayout.setOnClickListener(onClickListener);
        kaitonghuyuan_LinearLayout.setOnClickListener(onClickListener);
        wodexiangce_LinearLayout.setOnClickListener(onClickListener);
        wodeguanzhu_LinearLayout.setOnClickListener(onClickListener);
        jiaoyoushezhi_LinearLayout.setOnClickListener(onClickListener);
        zuijinlaifang_LinearLayout.setOnClickListener(onClickListener);
        sheding_LinearLayout.setOnClickListener(onClickListener);
        zuanshichongzhi_LinearLayout.setOnClickListener(onClickListener);
        zuanshi_LinearLayout.setOnClickListener(onClickListener);
        vip_LinearLayout.setOnClickListener(onClickListener);
        text_xiugai.setOnClickListener(onClickListener);
        wodeliwu_LinearLayout.setOnClickListener(onClickListener);
        heimingdan_LinearLayout.setOnClickListener(onClickListener);

        // Runs after the listeners are set so the freshly bound views are filled from cache
        // straight away.
        InitData();
    }

    /**
     * Works only from cached values and makes no network call, so it is cheap enough to rerun on
     * every resume and refresh event.
     */
    private void InitData() {
        //获取缓存的用户信息
        User user = JSON.parseObject(UserCache.getUserJson(), User.class);
        // fastjson returns null for null or empty text, and in that case every view keeps its
        // current content.
        if (user != null) {

            if (user.getId() != null) {
                uid_TextView.setText("ID:" + user.getId());
            }

            // Precondition: getDaynum must hold a decimal integer string, or parseInt throws
            // NumberFormatException. For example, "3" picks ic_vip_on and the text below reads
            // "3天"; "0" picks ic_vip_off and reads "0天".
            if (Integer.parseInt(UserCache.getDaynum()) > 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_vip_on);
                // setCompoundDrawables draws with the drawable's own bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds, so without setBounds the icon would
                // have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vip_TextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_vip_off);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vip_TextView.setCompoundDrawables(drawable, null, null, null);
            }

            // Same integer rule for the diamond count: "0" gives ic_zuanshi_off and the text "0個".
            if (Integer.parseInt(UserCache.getZuanshi()) > 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_zuanshi_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                zuanshi_TextView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_zuanshi_off);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                zuanshi_TextView.setCompoundDrawables(drawable, null, null, null);
            }

            // The nickname comes from UserCache, not from the parsed user object.
            nickname_TextView.setText(UserCache.getnickName());
            String screct, age;
            if (!TextUtils.isEmpty(user.getCountryname()))
                screct = user.getCountryname();
            else
                screct = "臺北";
            // For example, age "25" with a country set gives "25" + s_sui, two tabs, then the
            // country. With no age the memo starts with the tabs, and with no country the fixed
            // "臺北" is used.
            if (!TextUtils.isEmpty(user.getAge()))
                age = user.getAge() + getString(R.string.s_sui);
            else
                age = "";
            memo_TextView.setText(age + "\t\t" + screct);
            vip_TextView.setText(UserCache.getDaynum() + "天");
            zuanshi_TextView.setText(UserCache.getZuanshi() + "個");
            String headimage = UserCache.geticoUrl();
            // Only a non-empty cached URL triggers a load; otherwise the avatar view keeps
            // whatever it last showed.
            if (headimage != null && !TextUtils.isEmpty(headimage)) {
                Glide.with(getContext()).load(headimage).listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place, so the loaded image or the error still reaches the view.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(ivUserAvatar_CircleImageView);
            }
        }
    }

    /*
     * 設置按鈕監聽器
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids not matched here do nothing. Several rows share a target: yonghuziliao and
            // text_xiugai both open EditUserInfoActivity, the two diamond rows open
            // BuyzuanshiActivity, and kaitonghuyuan and vip open BuyActivity.
            switch (v.getId()) {
                case R.id.ivUserAvatar_CircleImageView://頭像
                    // The avatar is the only entry into the upload flow.
                    uploadHeadImage();//頭像上傳
                    break;
                case R.id.yonghuziliao_LinearLayout: {
                    startActivity(new Intent(getContext(), EditUserInfoActivity.class));
                    break;
                }
                case R.id.wodeliwu_LinearLayout:{
                    Intent intent=new Intent(getContext(),MygiftsActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.kaitonghuyuan_LinearLayout://開通會員
                    startActivity(new Intent(getContext(), BuyActivity.class));
                    break;
                case R.id.sheding_LinearLayout://设置
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case R.id.wodexiangce_LinearLayout: {
                    startActivity(new Intent(getContext(), PhotosActivity.class));
                    break;
                }
                case R.id.zuijinlaifang_LinearLayout://最近來訪
                    startActivity(new Intent(getContext(), ZuijinlaifangActivity.class));
                    break;
                case R.id.jiaoyoushezhi_LinearLayout://交友设置
                    startActivity(new Intent(getContext(), TiaojianActivity.class));
                    break;
                case R.id.wodeguanzhu_LinearLayout://我的关注
                    startActivity(new Intent(getContext(), FollowActivity.class));
                    break;
                case R.id.zuanshichongzhi_LinearLayout://钻石充值
                    startActivity(new Intent(getContext(), BuyzuanshiActivity.class));
                    break;

                case R.id.text_xiugai://修改资料
                    startActivity(new Intent(getContext(), EditUserInfoActivity.class));
                    break;
                case R.id.zuanshi_LinearLayout:
                    startActivity(new Intent(getActivity(), BuyzuanshiActivity.class));
                    break;
                case R.id.vip_LinearLayout:
                    startActivity(new Intent(getActivity(), BuyActivity.class));
                    break;
                case R.id.heimingdan_LinearLayout:
                    startActivity(new Intent(getContext(), HeimingdanActivity.class));
                    break;
            }
        }
    };

    /*
    上传头像
     */
    private void uploadHeadImage() {

        // This fresh copy of the fragment layout serves only as the anchor view passed to
        // showAtLocation below.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person, null);
        View bodyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popupwindow, null);//获取自定义布局
        PopupWindow popupWindow;
        TextView btn_camera = bodyView.findViewById(R.id.btn_camera);//拍摄
        TextView btn_photo = bodyView.findViewById(R.id.btn_photo);//相册
        TextView btn_cancel = bodyView.findViewById(R.id.btn_cancel);//取消
        // Full-width popup sized to its content, shown pinned to the bottom of the screen.
        popupWindow = new PopupWindow(bodyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        //点击弹窗外部可关闭
        popupWindow.setOutsideTouchable(true);
        //设置popwindow的位置
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //设置popupWindow背景半透明
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup is open. The dismiss
        // listener writes the same params object back with 1.0, so every close path, including an
        // outside tap, restores it.
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        //弹窗关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机权限
                if (PermissionsUtil.getPermissions(getContext(), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)) {
                    gotoCamera();//功能权限，如果有就打开相机
                }
                popupWindow.dismiss();
            }
        });

        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册权限
                if (PermissionsUtil.getPermissions(getContext(), READ_EXTERNAL_STORAGE_REQUEST_CODE)) {
                    gotoPhoto();//功能权限，如果有就打开相册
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

    /**
     * 打开图片选择界面
     */
    private void gotoPhoto() {
        // Opens the gallery limited to images. MULTIPLE mode capped at one item means at most one
        // result reaches gotoClipActivity, and cancelling does nothing.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(1)//最大选择数量
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        gotoClipActivity(result);
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    /**
     * 注册相机拍照结果回调
     */

    private void myregisterForActivityResult() {

        // An upload happens only when a capture URI was prepared and the result code is RESULT_OK.
        // The photo is read from mCameraUri; cameras given an output location return no Intent.
        myCameraIntentActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (null != mCameraUri) {
                    if (Activity.RESULT_OK == result.getResultCode()) {
                        uploadserver(mCameraUri);
                    }
                }
            }
        });
    }

    /**
     * 调用相机拍照
     */
    private void gotoCamera() {
        //先定义要跳到的activity
        Intent IntentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        LogUtil.d("*****************打开相机1********************");
        // A null URI means no camera is launched and the user gets no feedback. A non-null URI
        // replaces the one from any earlier capture.
        mCameraUri = FileUtils.AutoCreateImageUri(getContext());//图片的Uri
        if (mCameraUri != null) {
            // EXTRA_OUTPUT makes the camera write the full image to this URI instead of returning
            // a thumbnail, which is why the result callback reads mCameraUri.
            IntentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            // Gives the camera app write access to that URI for this request.
            IntentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The result arrives in the callback set up by myregisterForActivityResult, so this
            // relies on initView having run.
            myCameraIntentActivity.launch(IntentCamera);
        }
    }

    /*
     * 图片上传 服务器
     * */
    private void uploadserver(Uri uri) {
        // Both the failure and the response callbacks dismiss this dialog.
        showProgressDialog();

        // The "1" argument is passed to PhotoApi unchanged.
        PhotoApi.uploadImg(uri, "1", new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(int code, String result) {
                dismissProgressDialog();
                // A null body ends without any message, and onFailure shows none either.
                if (result != null) {
                    Uploadfile uploadfile = JSON.parseObject(result, Uploadfile.class);
                    // A present image counts as success; otherwise the server's msg is shown as a
                    // toast.
                    if (uploadfile.getImage() != null) {
                        // Appending "?" plus the current milliseconds gives Glide a new cache key,
                        // so a new avatar stored at the same URL is fetched fresh. UserCache
                        // stores the URL without the suffix.
                        Glide.with(getContext()).load(uploadfile.getImage().getImageUrl() + "?" + System.currentTimeMillis()).into(ivUserAvatar_CircleImageView);
                        UserCache.seticoUrl(uploadfile.getImage().getImageUrl());
                        toastShow(R.string.yishangchuan);
                    } else {
                        toastShow(uploadfile.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 上传所选的第一张图片
     */
    public void gotoClipActivity(ArrayList<LocalMedia> selectList) {
        if (selectList == null) {
            return;
        }
        List<Uri> uCropSource = new ArrayList<>();
        for (LocalMedia media : selectList) {
            if (media.getPath() != null) {
                uCropSource.add(Uri.parse(media.getPath()));
            }
        }
        if (uCropSource.size() > 0)
            uploadserver(uCropSource.get(0));

    }

    /**
     * Delivered on the main thread so InitData can touch views; only type 8 refreshes, and every
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewMsgEvent(MessageEvent msgEvent) {
        if (msgEvent.getType() == 8) {
            InitData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Without this, EventBus keeps a reference to the fragment and keeps delivering events to
        // it after destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Assigned in myregisterForActivityResult during initView; gotoCamera calls launch on it.
     */
    private ActivityResultLauncher<Intent> myCameraIntentActivity;


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cache each time the fragment resumes, so values saved to UserCache while
        // another screen was open appear on return.
        InitData();
    }
}
