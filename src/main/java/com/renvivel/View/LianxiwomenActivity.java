/*
 * Collects a message, an optional email and up to three photos, then posts them to the server as
 * one multipart form. Photos come from the camera or the gallery through a bottom popup. Each
 * result becomes an Image in LianxiPhotosAdapter and a File in photosfilesMap under the same
 * timestamp id, so the grid and the upload map share keys. A long press on the grid removes a
 * photo from both. Addbaocun builds the request from Config.GetBaseParams, encodes it with
 * Utils.PutServerData and attaches the map's files; when the reply's success flag is "1", it
 * clears the form, the grid and the map.
 */
package com.renvivel.View;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.FileUtil;
import com.renvivel.Utils.ImageUtils;
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.LianxiPhotosAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.utils.PermissionsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LianxiwomenActivity extends BaseActivity {

    /**
     * The request codes tag each activity launch, so that onActivityResult can tell the camera,
     * gallery and crop results apart.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    @BindView(R.id.editText_content)
    EditText editText_content;
    @BindView(R.id.addphotosList)
    LinearLayout addphotosList;
    @BindView(R.id.addphotos)
    ImageView addphotos;
    @BindView(R.id.email_EditText)
    EditText email_EditText;
    @BindView(R.id.tijiao)
    AppCompatButton tijiao;
    @BindView(R.id.PhotosView)
    GridView PhotosView;
    private LianxiPhotosAdapter photosadapter;
    private int type = 2;
    private com.renvivel.Utils.CircleImageView headImage1;
    private ImageView headImage2;
    /**
     * This is the output target handed to the camera. onActivityResult reads the captured image
     * back from this Uri instead of from the returned Intent.
     */
    private Uri mCameraUri;
    boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Holds the camera file before launch; the capture result then replaces it with the file
     * resolved from mCameraUri.
     */
    private File tempFile;
    /**
     * Keys are photo ids, which are millisecond timestamp strings, so a grid item's getId finds
     * its file. The size of this map limits how many photos can be added and decides whether any
     * files are attached.
     */
    public Map<String, File> photosfilesMap = new HashMap<String, File>();

    @Override
    protected void initView() {
        photosadapter = new LianxiPhotosAdapter(this);
        PhotosView.setAdapter(photosadapter);
        // A long press on a grid cell opens context_menu, which onContextItemSelected handles.
        registerForContextMenu(PhotosView);
        User user = JSON.parseObject(UserCache.getUserJson(),User.class);
        ToolBarInit();
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Addbaocun();
            }
        });
        addphotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three photos (size 3 > 2), the tip dialog appears instead of the picker.
                // With zero to two photos the popup opens, so this button collects at most three
                // photos.
                if (photosfilesMap.size() > 2) {
                    showResoutTip(getString(R.string.lianxiwomen));
                } else {
                    uploadHeadImage();
                }
            }
        });
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.context_delete:
                // The item's id removes its file from the map, then the adapter drops the item at
                // the same position, which keeps both in step.
                String resoutid = photosadapter.getItem(info.position).getId();
                if (photosfilesMap.get(resoutid)!=null){
                    photosfilesMap.remove(resoutid);
                }
                photosadapter.Removeone(info.position);
                return true;
            // Share consumes the selection without any other action.
            case R.id.context_share:
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void uploadHeadImage() {
        View popuView = LayoutInflater.from(LianxiwomenActivity.this).inflate(R.layout.layout_popupwindow, null);
        TextView btn_camera = (TextView) popuView.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) popuView.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) popuView.findViewById(R.id.btn_cancel);

        // The popup spans the full width and wraps its height. The transparent background together
        // with setOutsideTouchable lets a tap outside dismiss it.
        final PopupWindow popupWindow = new PopupWindow(popuView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(LayoutInflater.from(LianxiwomenActivity.this).inflate(R.layout.fragment_person, null), Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is open. The dismiss
        // listener restores alpha 1, so every way of closing (a button or an outside tap) removes
        // the dim.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when PermissionsUtil.getPermissions returns true; the
                // popup is dismissed either way, and btn_photo follows the same pattern.
                if (PermissionsUtil.getPermissions(LianxiwomenActivity.this)) {
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtil.getPermissions(LianxiwomenActivity.this)) {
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

    /**
     * 打开相机
     */
    private void gotoCamera() {
        Log.d("evan", "*****************打开相机********************");
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        // On Android Q and above the camera writes to a MediaStore Uri from ImageUtils. Below Q a
        // temp file is created, then wrapped in a FileProvider content Uri on N and above, where
        // file Uris may not be shared with other apps, or used as a plain file Uri on older
        // versions.
        if (isAndroidQ) {
            uri = ImageUtils.createImageUri(this);
            Log.e("test1",String.valueOf(uri));
        } else {
            Log.e("test3","aaa");
            // 这样就将文件的存储方式和uri指定到了你所创建的这个文件.
            try {
                tempFile = ImageUtils.createImageFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (tempFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "com.giveme.livt.fileProvider", tempFile);
                } else {
                    uri = Uri.fromFile(tempFile);
                }
            }
        }
        // The Uri is stored even when null, but the capture is launched only for a non-null Uri.
        this.mCameraUri = uri;

        if (uri != null) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The write grant lets the camera app write into the content Uri.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intentFromCapture, REQUEST_CAPTURE);
        }
    }

    /**
     * 打开图库
     */
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(pickIntent, "请选择图片");
        startActivityForResult(chooser, REQUEST_PICK);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // The saved camera Uri is turned into a File through FileUtil.uriToFile, and
                    // that file is what gets uploaded.
                    tempFile = FileUtil.uriToFile(mCameraUri, LianxiwomenActivity.this);
                    // The current time in milliseconds becomes the id of both the adapter Image
                    // and the map entry. onContextItemSelected relies on this shared key to delete
                    // a photo.
                    String photoid = String.valueOf(System.currentTimeMillis());
                    Image image = new Image();
                    image.setId(photoid);
                    image.setImageUrl(tempFile.getPath());
                    photosadapter.addone(image);
                    photosfilesMap.put(photoid,tempFile);
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    File tempfile;
                    tempfile = FileUtil.uriToFile(uri, LianxiwomenActivity.this);
                    // A gallery pick that FileUtil cannot turn into a File is ignored, and nothing
                    // is added.
                    if (tempfile != null) {
                        String photoid = String.valueOf(System.currentTimeMillis());
                        Image image = new Image();
                        image.setId(photoid);
                        image.setImageUrl(tempfile.getPath());
                        photosadapter.addone(image);
                        photosfilesMap.put(photoid,tempfile);
                    }
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    // A crop result with no Uri returns early. Otherwise nothing is added to the
                    // grid or the map.
                    if (uri == null) {
                        return;
                    }
                }

                break;
        }
    }

    /**
     * Resolves a Uri to a filesystem path. Uris with no scheme or with the file scheme give their
     * path. Content Uris are queried for the DATA column of the first row. Any other scheme, a
     * null or empty cursor, or a missing column gives null.
     */
    private String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
    /**
     * 显示提示对话框
     */
    private void showResoutTip(String Stip) {
        // The dialog's only button, R.string.quxiao, just closes it.
        new AlertDialog.Builder(this).setTitle(R.string.tishi).setMessage(Stip).setPositiveButton(R.string.quxiao, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    private void Addbaocun() {
        // The progress dialog is shown before validation, so the early return below has to dismiss
        // it.
        showProgressDialog();
        Map<String, String> params = Config.GetBaseParams();
        String Sneirong = editText_content.getText().toString();
        // Empty content stops the submission with a tip dialog. The email is optional and is added
        // only when it is non-empty.
        if (Sneirong.length() > 0) {
            params.put("content", Sneirong);
        } else {
            dismissProgressDialog();
            showResoutTip(getString(R.string.neirongbunengliukong));
            return;
        }

        String Semail = email_EditText.getText().toString();
        if (Semail.length() > 0) {
            params.put("email", Semail);
        }
        // The whole parameter map is serialized to JSON, passed through Utils.PutServerData and
        // sent as a single form field named Config.HTTPSING.
        String jsonparams = Utils.PutServerData(JSON.toJSONString(params));
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app-server.example/Lianxi/add")
                .addParams(Config.HTTPSING, jsonparams);
        // The photo map is attached under "photo[]" only when it holds at least one file.
        if (photosfilesMap.size() > 0) {
            postFormBuilder.files("photo[]", photosfilesMap);
        }
        postFormBuilder.build()
                .execute(new Callback<Basebean>() {
                    @Override
                    public Basebean parseNetworkResponse(Response response, int id) throws Exception {
                        String outResponse = response.body().string();
                        // The body is decoded by Utils.GetServerResout and parsed into a Basebean.
                        // An empty decoded result yields null, which onResponse handles without a
                        // message.
                        outResponse = Utils.GetServerResout(outResponse);
                        if (!TextUtils.isEmpty(outResponse)){
                            return JSON.parseObject(outResponse, Basebean.class);
                        }
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows the exception message in the tip dialog.
                        dismissProgressDialog();
                        showResoutTip(e.getMessage());
                    }
                    @Override
                    public void onResponse(Basebean response, int id) {
                        // Success requires isSucceed to equal "1". The email, content, grid and
                        // photo map are then all cleared, so the next submission starts empty.
                        if (response!=null&&"1".equals(response.getIsSucceed())) {
                            dismissProgressDialog();
                            email_EditText.setText("");
                            editText_content.setText("");
                            photosadapter.RemoveAll();
                            photosfilesMap.clear();
                            showResoutTip(getString(R.string.yitijiao));
                        } else {
                            dismissProgressDialog();
                            // A null response only closes the progress dialog, with no tip.
                            if (response != null) {
                                showResoutTip(response.getMsg());
                            }
                        }
                    }
                });

    }

    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv1 = (TextView) findViewById(R.id.toolbarTitle);
        tv1.setText(R.string.lianxiwomen);
        // The built-in title is blanked so only toolbarTitle shows the heading, and the navigation
        // icon closes the screen.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lianxiwomen;
    }
}
