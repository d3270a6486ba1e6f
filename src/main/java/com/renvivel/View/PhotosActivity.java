/*
 * Manages the user's photo album as a grid backed by PhotosAdapter, whose first cell is a fixed
 * entry followed by the images cached on the current user. New photos come either from the camera,
 * through an ActivityResultLauncher registered in initView, or from a multi-select gallery picker.
 * Both paths end in uploadserver, which posts the URIs and appends the returned images to the
 * adapter, imageList and the cached user. A context menu on the grid deletes an image on the
 * server and then removes it from those same three places. The launcher is unregistered in
 * onDestroy.
 */
package com.renvivel.View;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.R;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.GlideEngine;
import com.renvivel.adapter.PhotosAdapter;
import com.dratelor.publicutils.HttpApi.ApiInstance.PhotoApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.UploadPhotobean;
import com.dratelor.publicutils.entity.User;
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
import java.util.List;

public class PhotosActivity extends BaseActivity {
    @BindView(R.id.PhotosView)
    GridView PhotosView;
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private File tempFile;
    /**
     * URI the camera is told to write to. It is set on every gotoCamera call, to null when no URI
     * could be created, and read back when the camera returns.
     */
    private Uri mCameraUri;
    private static final String TAG = "PersonFragment";
    /**
     * Created in myregisterForActivityResult; its callback uploads mCameraUri.
     */
    private ActivityResultLauncher<Intent> myCameraIntentActivity;
    /**
     * Request codes passed to PermissionsUtil.getPermissions and matched in
     * onRequestPermissionsResult. The write code is used on the camera path and checked against
     * the CAMERA grant; the read code is used on the gallery path.
     */
    private final static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Images saved on the cached user, without the fixed first entry. It is written back to
     * UserCache after each successful upload or delete, so it has to change together with the
     * adapter.
     */
    private List<Image> imageList  = new ArrayList<>();

    PhotosAdapter photosadapter;

    private int type = 2;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photos;
    }


    @Override
    protected void initView() {
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is created here during setup and not when the camera is first opened.
        myregisterForActivityResult();//初始化接口
        registerForContextMenu(PhotosView);
        photosadapter = new PhotosAdapter(PhotosActivity.this);
        PhotosView.setAdapter(photosadapter);

        // An entry with a fixed id and no URL is added first so it sits at position 0. Cached
        // images follow from position 1, and the delete handler skips position 0.
        Image img = new Image();
        img.setId("999");
        img.setImageUrl(null);
        photosadapter.addone(img);
        // imageList is only replaced when the cached list has items; otherwise it stays the empty
        // list it was initialised with.
        List<Image> list = UserCache.getUser().getListImage();
        if(list!=null && list.size()>0){
            imageList = list;
            photosadapter.addAll(list);
        }
        ToolBarInit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the adapter position of the long-pressed grid cell. The
        // registerForContextMenu call on PhotosView in initView makes this menu appear for the
        // grid.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch(item.getItemId()) {
            case R.id.context_delete:
                // Position 0 is the fixed first entry and is never deleted, but the item still
                // counts as handled.
                if(info.position!=0){
                    showProgressDialog();
                    Image mimg  = this.photosadapter.getItem(info.position);
                    if(mimg!=null){

                        // The server is asked first, and local state changes only when the reply's
                        // isSucceed is "1". A failure or a null result just closes the progress
                        // dialog.
                        PhotoApi.deleteImg(mimg.getId(), new HttpPostCallbackListener() {
                            @Override
                            public void onFailure(String response) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onResponse(int resultCode, String result) {
                                dismissProgressDialog();
                                if(result!=null){
                                    Basebean bean = JSON.parseObject(result,Basebean.class);
                                    if(bean.getIsSucceed().equals("1")){
                                        // The image is removed from imageList by object and from
                                        // the adapter by position. The cached user is then saved
                                        // with the shortened list, so later reads of UserCache see
                                        // the change.
                                        imageList.remove(mimg);
                                        photosadapter.Removeone(info.position);
                                        User usercache =  UserCache.getUser();
                                        usercache.setListImage(imageList);
                                        UserCache.setUserCache(usercache);
                                        ToastUtils.init().show(R.string.chenggong);
                                    }else{
                                        ToastUtils.init().show(bean.getMsg());
                                    }
                                }
                            }
                        });
                    }
                }
                return true;
            // Share is accepted as handled but does nothing.
            case R.id.context_share:
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }


    /**
     * Shows a bottom popup with camera, gallery and cancel buttons, and dims the window to 50%
     * alpha while it is open. Each button dismisses the popup after it acts.
     */
    public void uploadHeadImage() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView tvPopCamera = (TextView) popupView.findViewById(R.id.btn_camera);
        TextView tvPopGallery = (TextView) popupView.findViewById(R.id.btn_photo);
        TextView tvPopCancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //背景透明
        Drawable transparentDrawable = getResources().getDrawable(android.R.color.transparent);
        popupWindow.setBackgroundDrawable(transparentDrawable);
        popupWindow.setOutsideTouchable(true);//外部点击popuwindow消失
        View rootview = LayoutInflater.from(this).inflate(R.layout.fragment_person, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // The same LayoutParams object is changed here and applied again in onDismiss, which
        // brings alpha back to 1.0.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //添加pop窗口关闭事件，关闭后屏幕恢复不透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }

        });
        tvPopCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the check returns false nothing more happens here.
                // onRequestPermissionsResult handles this request code by opening the camera once
                // CAMERA is granted.
                if(!PermissionsUtil.getPermissions(PhotosActivity.this,WRITE_EXTERNAL_STORAGE_REQUEST_CODE)){
                } else { //已经有摄像头权限
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });
        tvPopGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the gallery: on a false check, the read-storage grant is
                // handled in onRequestPermissionsResult.
                if(!PermissionsUtil.getPermissions(PhotosActivity.this,READ_EXTERNAL_STORAGE_REQUEST_CODE)){
                } else { //已经有读写SD卡的权限
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        tvPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


    @Override // 申请权限结果的回调方法
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Each request code resumes the action that asked for it, when the permission that action
        // needs (camera, or reading storage) was granted. An empty result does nothing.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) { //申请完摄像头权限后，继续打开相机
            // The grant is looked up at the CAMERA entry's index in permissions rather than at
            // index 0, because one request can cover several permissions.
            if (grantResult.length > 0 && grantResult[Arrays.asList(permissions).indexOf(Manifest.permission.CAMERA)] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        }
        else if(requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE){
            if(grantResult.length > 0 && grantResult[Arrays.asList(permissions).indexOf(Manifest.permission.READ_EXTERNAL_STORAGE)] == PackageManager.PERMISSION_GRANTED){ //成功获取权限，打开图库
                gotoPhoto();
            }
        }

    }

    private void myregisterForActivityResult(){
        myCameraIntentActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Upload happens only when a camera URI exists and the code is RESULT_OK.
                        // The uploaded file is always mCameraUri, not anything in the returned
                        // Intent, which the camera may leave null.
                        if(mCameraUri!=null){
                            if(result.getResultCode() == RESULT_OK){
                                List<Uri> list = new ArrayList<Uri>();
                                list.add(mCameraUri);
                                uploadserver(list);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the picker for up to 6 images in multi-select mode, with Glide as the image engine. A
     * confirmed selection goes to gotoClipActivity; cancel does nothing.
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(6).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        gotoClipActivity(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Creates a target URI for the photo, keeps it in mCameraUri for the result callback, and
     * launches the camera with write permission on that URI. If no URI could be created, the
     * camera is not opened.
     */
    private void gotoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//获取系统相机的意图
        LogUtil.d("*****************打开相机1********************");
        Uri uri = FileUtils.AutoCreateImageUri(this);
        mCameraUri = uri;
        if(uri!=null){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //当用户授权后，调用系统相机
            myCameraIntentActivity.launch(intent);
        }
    }




    /**
     * Turns the picked media paths into URIs, skipping entries without a path, and uploads nothing
     * when none remain. Example: 3 selections with one null path upload 2 URIs.
     */
    public void gotoClipActivity(ArrayList<LocalMedia> result) {
        if (result == null) {
            return;
        }
        List<Uri> list =  new ArrayList<Uri>();
        for(LocalMedia localMedia : result){
            if(localMedia.getPath()!=null){
                Uri uri = Uri.parse(localMedia.getPath());
                list.add(uri);
            }
        }
        if(list!=null &&  list.size()>0){
            uploadserver(list);
        }
    }


    /**
     * Uploads all URIs in one request behind a progress dialog, which both callbacks dismiss. When
     * isSucceed is "1", the images returned by the server, not the local URIs, are appended to the
     * adapter and imageList and saved to the cached user. A success with an empty list only shows
     * the toast. On any other value the server's message is shown.
     */
    public void  uploadserver( List<Uri> list){
        showProgressDialog();
        PhotoApi.uploadPhotos(list, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String response) {
                LogUtil.e(response);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(int resultCode, String result) {
                dismissProgressDialog();
                if(result!=null){
                    UploadPhotobean uploadbean = JSON.parseObject(result,UploadPhotobean.class);
                    if(uploadbean.getIsSucceed().equals("1")){
                        if(uploadbean.getListImage()!=null && uploadbean.getListImage().size()>0){
                            photosadapter.addAll(uploadbean.getListImage());
                            imageList.addAll(uploadbean.getListImage());
                            User usercache =  UserCache.getUser();
                            usercache.setListImage(imageList);
                            UserCache.setUserCache(usercache);
                        }
                        toastShow(R.string.yishangchuan);
                    }else {
                        toastShow(uploadbean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The title text goes on the toolbarTitle view and the Toolbar's own title is blanked. The
     * navigation button finishes the activity.
     */
    private void ToolBarInit(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView =(TextView) findViewById(R.id.toolbarTitle);
        textView.setText(R.string.xiangce);
        toolbar.setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 开启或关闭动画
     */
    private void showAnimation(View animView, boolean isShow) {
        // Slides animView vertically by its own height over 200 ms. Showing moves it from one
        // height above down to its resting place; hiding moves it from its resting place up by one
        // height.
        TranslateAnimation trAnim;
        if (isShow) {
            trAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    -1, Animation.RELATIVE_TO_SELF, -0);
            trAnim.setRepeatMode(Animation.REVERSE);
            trAnim.setDuration(200);
        }
        else {
            trAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, -1);
            trAnim.setDuration(200);
        }
        animView.startAnimation(trAnim);
    }



    /**
     * Releases the launcher so its callback is dropped. It is skipped when the launcher was never
     * created.
     */
    private void unregisterForActivityResult(){
        if(myCameraIntentActivity!=null){
            myCameraIntentActivity.unregister();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterForActivityResult();
    }
}
