/*
 * Runs a one-to-one chat screen with a peer whose uid, nickname and avatar come from the launch
 * Intent extras, and whose history is read from the local message database a page at a time.
 * initView sets things up in a fixed order: the camera result launcher, EventBus registration,
 * notification cleanup, static view references, the two ChatUser objects, the gate that swaps the
 * input bar for a pay bar, and then the input wiring, the first page, permissions, toolbar, report
 * popup and message adapter. Text, gift and gift-request messages are added to the adapter and
 * then passed to ImSendMsg. That method asks the server whether the send is allowed and then sends
 * through TimInstance, updating the row or removing it. Media messages take an upload step before
 * reaching ImSendMsg. Incoming messages, gate changes and gift replays arrive as EventBus events
 * on the main thread, and static fields plus a weak self-reference let static methods act on the
 * screen that opened last.
 */
package com.renvivel.View;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.messages.CustomMsgConfig;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PtrDefaultHeader;
import cn.jiguang.imui.messages.ptr.PtrHandler;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import cn.jiguang.imui.utils.BitmapCache;
import cn.jiguang.imui.utils.DisplayUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.GlideEngine;
import com.renvivel.adapter.TestPopupAdapter;
import com.renvivel.chat.DialogFragment.OnSendGiftDialogClickListener;
import com.renvivel.chat.DialogFragment.SendGiftDialog;
import com.renvivel.chat.util.GlobalOnItemClickManagerUtils;
import com.renvivel.chat.widget.EmotionInputDetector;
import com.renvivel.chat.widget.StateButton;
import com.renvivel.config.Config;
import com.renvivel.holder.GiftAskViewHolder;
import com.renvivel.holder.GiftViewHolder;
import com.dratelor.publicutils.Activity.VideoPlayActivity;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.ApiInstance.ImMsgApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.billing.PayInstance;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.entity.GetGiftListBean;
import com.dratelor.publicutils.entity.GiftBean;
import com.dratelor.publicutils.entity.Uploadfile;
import com.dratelor.publicutils.utils.FileUtils;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.SvgaUtils;
import com.dratelor.publicutils.utils.SystemUtil;
import com.dratelor.publicutils.utils.TimeUtil;
import com.dratelor.publicutils.utils.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.ryan.github.menupopupview.PopupLayout;
import com.ryan.github.menupopupview.PopupView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
    /**
     * Static, so every instance shares it, and it holds the list view of whichever screen ran
     * initView last.
     */
    public static MessageList chatList;
    /**
     * Built in initView as the local uid, an underscore and the peer uid; for example, local uid 5
     * chatting with peer 9 gives "5_9".
     */
    public static String MsgBoxId;
    /**
     * Peer uid from the "uid" extra. It keys the database page reads, the read flag set in
     * onDestroy and the blacklist calls, and it filters incoming messages in NewMsgEvent.
     */
    public static String otheruid;
    /**
     * "1" means the input bar may be replaced by the pay bar. It is static, so a value set while
     * one screen is open carries into the next. It is refreshed from the "intercept" cache only
     * while the user's day count is below 1.
     */
    public static String IsdisInput = "0";
    /**
     * Peer avatar URL from the "userico" extra. It becomes otheruser's avatar and is saved with
     * the peer when the peer is blacklisted.
     */
    private static String otheruserico;

    /**
     * Static so that the static setDisInput can toggle these two bars without an instance.
     * setDisInput therefore needs initView to have run at least once.
     */
    public static LinearLayout input_Layout;
    public static LinearLayout pay_Layout;
    /**
     * Created in initMsgAdapter, the last setup step of initView. Every send path, event handler
     * and scroll reads it, so none of them may run earlier.
     */
    public MsgListAdapter mAdapter;
    @BindView(R.id.item_photo)
    LinearLayout item_photo;
    @BindView(R.id.item_paizhao)
    LinearLayout item_paizhao;
    @BindView(R.id.item_gift)
    LinearLayout item_gift;
    @BindView(R.id.item_askgift)
    LinearLayout item_askgift;
    @BindView(R.id.liwu)
    ImageView liwu;
    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.emotion_add)
    ImageView emotionAdd;
    @BindView(R.id.emotion_send)
    StateButton emotionSend;
    @BindView(R.id.emotion_layout)
    LinearLayout emotionLayout;
    /**
     * Number of database rows fetched per history page.
     */
    public int pagesize = 10;
    @BindView(R.id.svga_gift)
    SVGAImageView svgaGift;
    /**
     * Page number the next pull-to-refresh requests. getMessages advances it after a page with
     * rows, so it is 2 right after initView.
     */
    public int nextpages = 1;
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;
    /**
     * Holds the first history page read in initView until initMsgAdapter hands it to the adapter.
     */
    private List<MsgTable> mData = new ArrayList<>();
    /**
     * Built in initInputView; onBackPressed asks it first whether it consumes the back press.
     */
    private EmotionInputDetector mDetector;
    private PullToRefreshLayout mPtrLayout;
    private ChatUser senduser;
    private ChatUser otheruser;
    private String othernickName;
    private NotificationManager mNotificationManager;
    private PopupWindow popupWindow;
    private Toolbar toolbar;
    private Uri imageUri;
    /**
     * Camera launcher registered at the start of initView. Activity Result registration must
     * happen before the activity is started, or the call throws.
     */
    private ActivityResultLauncher<Intent> myCameraIntentActivity;
    /**
     * Destination URI of the latest camera launch. takePhoto writes it and the camera result
     * callback reads it to find the photo it sends.
     */
    private Uri mCameraUri;

    @Override
    protected void initView() {
        // Comes first because an ActivityResultLauncher must be registered before the activity
        // reaches the started state.
        myregisterForActivityResult();
        // Registration lets NewMsgEvent receive posts while the screen is open; onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("closemsgtip"));
        // A weak reference lets finishActivity close this screen without keeping a destroyed
        // activity in memory.
        sActivityRef = new WeakReference<>(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The extra must be a decimal number that fits an int, or parseInt throws here before any
        // view is set up.
        mNotificationManager.cancel(Integer.parseInt(getIntent().getStringExtra("uid"))); // posted under the peer's uid
        // The static view references are assigned here, before the gate check below can call
        // setDisInput on them.
        chatList = (MessageList) findViewById(R.id.msg_list);
        input_Layout = (LinearLayout) findViewById(R.id.input_Layout);
        pay_Layout = (LinearLayout) findViewById(R.id.pay_Layout);

        otheruid = getIntent().getStringExtra("uid");
        // Worked example: UserCache uid "12" and peer "34" give "12_34".
        MsgBoxId = UserCache.getUid() + "_" + otheruid;
        othernickName = getIntent().getStringExtra("nickName");
        otheruserico = getIntent().getStringExtra("userico");
        // The local user. Its id becomes the adapter's sender id in initMsgAdapter, and it is set
        // as the sender of every outgoing message.
        senduser = new ChatUser(UserCache.getUid(), UserCache.getnickName(), UserCache.geticoUrl());
        otheruser = new ChatUser(otheruid, othernickName, otheruserico);
        // The cached "intercept" value is copied into IsdisInput only when the day count is below
        // 1. With intercept "1" and day count "0", IsdisInput becomes "1". With a day count of "3"
        // it keeps its earlier value. getDaynum must parse as an int.
        if (!TextUtils.isEmpty(PublicCache.getValue("intercept", "0"))) {
            if (Integer.parseInt(UserCache.getDaynum()) < 1)
                IsdisInput = PublicCache.getValue("intercept", "0");
        }
        // All three conditions must hold: gate flag "1", day count below 1, and a peer other than
        // uid "1000". With intercept "1", day count "0" and peer "34", the pay bar replaces the
        // input bar.
        if (IsdisInput.equals("1") && Integer.parseInt(UserCache.getDaynum()) < 1 && !otheruid.equals("1000")) {
            setDisInput();
        }

        // The pay bar starts a purchase of the first VIP product, so Config.getVip() must hold at
        // least one entry.
        pay_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayInstance.getBilling().launchBillingFlow(ChatActivity.this, Config.getVip().get(0).getSku());

            }
        });
        // Runs after chatList is assigned, because the emotion detector binds to the list as its
        // content view.
        initInputView();
        // Reads page 1 before initMsgAdapter hands mData to the adapter; this also sets nextpages
        // to 2.
        mData = getMessages(1);
        RegPermission();
        ToolBarInit();
        // Reads otheruid to label the blacklist button, so it must follow the assignment of
        // otheruid above.
        init_popupwindow();
        initMsgAdapter();
        // Must follow initMsgAdapter, because the delayed scroll reads mAdapter.
        scrollToBottom();

    }

    /**
     * Wires the gift, photo and camera buttons and builds the emotion input detector. The
     * detector's send and voice callbacks create outgoing messages through
     * monEmotionInputCallbackListener.
     */
    private void initInputView() {
        liwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // liwu and item_gift open the same dialog in "zengsong" mode, with no preselected
                // gift ("0") and count "1". The dialog's result comes back through
                // myOnSendGiftDialogClickListener.
                OpenGiftDialog("zengsong", "0", "1");
            }
        });
        item_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGiftDialog("zengsong", "0", "1");
            }
        });
        item_askgift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog in "suoyao" mode; its positive button produces a type 17 request
                // message.
                OpenGiftDialog("suoyao", "0", "1");
            }
        });
        item_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission this click only sends a request with code 7.
                // onRequestPermissionsResult then opens the gallery if access is granted, so a
                // second tap is not needed.
                if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CALL_PHONE2);
                } else {
                    choosePhoto();
                }
            }
        });
        item_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("takePhoto1");

                // The camera needs storage and camera permission together. Code 6 is answered in
                // onRequestPermissionsResult, which calls takePhoto only when both are granted.
                if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    LogUtil.e("takePhoto2");
                    takePhoto();
                }
            }
        });
        // monEmotionInputCallbackListener is an instance field initialised at construction, so it
        // is already non-null when the detector is built here in initView.
        mDetector = EmotionInputDetector.with(this).
                setEmotionView(emotionLayout).
                bindToContent(chatList).
                bindToEditText(editText).
                bindToEmotionButton(emotionButton).
                bindToAddButton(emotionAdd).
                bindToSendButton(emotionSend).
                bindToVoiceButton(emotionVoice).
                bindToVoiceText(voiceText)
                .bindToEmotionInputCallback(monEmotionInputCallbackListener)
                .build();
        // Hooks the shared item-click manager to the same EditText that the detector watches.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(editText);
    }

    /**
     * A Handler created on the main thread posts to the main looper. The 200 ms delay lets the
     * list lay out newly added rows before mAdapter scrolls.
     */
    public void scrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.scrollToBottom();
            }
        }, 200);
    }

    /**
     * Static so that ImSendMsg and NewMsgEvent can gate input from a callback. It acts on the
     * views of the screen that last ran initView.
     */
    public static void setDisInput() {
        ChatActivity.input_Layout.setVisibility(View.GONE);
        ChatActivity.pay_Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns detector callbacks into messages. Text becomes type 1 and voice becomes type 5; a tap
     * on the edit field only scrolls to the bottom.
     */
    private EmotionInputDetector.onEmotionInputCallbackListener monEmotionInputCallbackListener = new EmotionInputDetector.onEmotionInputCallbackListener() {
        @Override
        public void onSendButtonClick(String inputContent) {
            LogUtil.e("onSendButtonClick");
            // Text is shown as SEND_SUCCEED at once, unlike gifts and media, which start as
            // SEND_GOING. ImSendMsg still removes the row if the send fails.
            MsgTable inputMessage = new MsgTable(inputContent, 1);
            // Seconds-based timestamp; the display string is formatted from the same value.
            inputMessage.setTimestamp(TimeUtil.getSecondTimestamp());
            inputMessage.setFromUser(senduser);
            inputMessage.setTimeString(TimeUtil.FormatTimestampToText(inputMessage.getTimestamp()));
            inputMessage.setmMsgStatus("SEND_SUCCEED");
            // The row is on screen before the server check starts, so the failure paths in
            // ImSendMsg must delete it again.
            mAdapter.addToStart(inputMessage, true);
            ImSendMsg(inputMessage);

        }

        @Override
        public void onEditTextClick() {
            scrollToBottom();
        }

        @Override
        public void onVoiceStop(String path, long duration) {
            // Voice starts with null text; SendFileMsg fills it in, stores the path and uploads
            // the recorded file before sending.
            MsgTable mivoiceMsgTable = new MsgTable(null, 5);
            mivoiceMsgTable.setDuration(duration);
            SendFileMsg(Uri.parse(path), mivoiceMsgTable);

        }
    };
    /**
     * Gift dialog results. The send button yields a type 15 gift and the positive button a type 17
     * request; only the first selected gift is used, and choose_sellprice is stored as the gift
     * count.
     */
    private OnSendGiftDialogClickListener myOnSendGiftDialogClickListener = new OnSendGiftDialogClickListener() {
        @Override
        public void onSendClick(View rootView, List<GiftBean> selectgift, String choose_sellprice) {

            // An empty or null selection sends nothing.
            if (selectgift != null && selectgift.size() > 0) {
                GiftBean m_gift = selectgift.get(0);
                // The text combines the gift-message prefix and the gift title, so places that
                // show only text still read sensibly.
                MsgTable message = new MsgTable(getString(R.string.liwuxunxi) + m_gift.getTitle(), 15);
                message.setGiftcount(choose_sellprice);
                message.setGiftid(m_gift.getId());
                message.setGiftimg(m_gift.getImg());
                message.setGifttitle(m_gift.getTitle());
                message.setTimestamp(TimeUtil.getSecondTimestamp());
                message.setFromUser(senduser);
                message.setTimeString(TimeUtil.FormatTimestampToText(message.getTimestamp()));
                // Stays SEND_GOING until ImSendMsg confirms the send; on success a type 15 gift
                // with an id also plays its animation.
                message.setmMsgStatus("SEND_GOING");
                mAdapter.addToStart(message, true);
                ImSendMsg(message);

            }
        }

        @Override
        public void onPositiveClick(View rootView, List<GiftBean> selectgift, String choose_sellprice) {
            // An empty selection (the preselected gift tapped off) asks for nothing, as in
            // onSendClick. Type 17 is rendered with the send gift-request layout.
            if (selectgift == null || selectgift.size() <= 0) return;
            // Only the first selected gift is used, as in onSendClick.
            GiftBean m_gift = selectgift.get(0);
            MsgTable message = new MsgTable(getString(R.string.liwuxunxi) + m_gift.getTitle(), 17);
            message.setGiftcount(choose_sellprice);
            message.setGiftid(m_gift.getId());
            message.setGiftimg(m_gift.getImg());
            message.setGifttitle(m_gift.getTitle());
            message.setTimestamp(TimeUtil.getSecondTimestamp());
            message.setFromUser(senduser);
            message.setTimeString(TimeUtil.FormatTimestampToText(message.getTimestamp()));
            message.setmMsgStatus("SEND_GOING");
            mAdapter.addToStart(message, true);
            ImSendMsg(message);
        }

        @Override
        public void onNegativeClick(View rootView) {

        }
    };

    /**
     * Requests read-storage, record-audio and write-storage together, with code 103.
     * onRequestPermissionsResult acts only on codes 6 and 7, so code 103 is just passed to super.
     */
    public void RegPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {


            // The outer check guarantees at least one permission is missing, so the list is
            // non-empty whenever it is built. For example, if only audio is missing, the request
            // holds that single permission.
            List<String> mPermissionList = new ArrayList<>();

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mPermissionList.size() > 0) {
                // 请求尚未授予的权限
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 103);
            }
        }
    }

    /**
     * Codes 6 and 7 tie the camera and gallery buttons to their branches in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7;
    /**
     * Set in initView; finishActivity reads it to close the screen while it is still alive.
     */
    private static WeakReference<ChatActivity> sActivityRef;

    /**
     * Registers the camera launcher; initView calls this before anything else.
     */
    private void myregisterForActivityResult() {

        // The StartActivityForResult contract hands the raw result code to the callback; takePhoto
        // builds the Intent it launches.
        myCameraIntentActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The photo was written to mCameraUri through EXTRA_OUTPUT, so that URI is what
                // gets sent, as type 3 (image); the camera then returns no data Intent.
                if (mCameraUri != null && result.getResultCode() == Activity.RESULT_OK) {
                    MsgTable imageMsgTable = new MsgTable(null, 3);
                    // Goes through the same upload-then-send path as a gallery image, including
                    // the day-count gate in SendFileMsg.
                    SendFileMsg(mCameraUri, imageMsgTable);

                }
            }
        });


    }

    /**
     * Creates the destination URI first and keeps it in mCameraUri, so the result callback knows
     * which file to send. If no URI can be created, the camera is not launched and nothing is
     * shown.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        LogUtil.d("*****************打开相机1********************");

        Uri fileUri = FileUtils.AutoCreateImageUri(this);
        mCameraUri = fileUri;
        if (fileUri != null) {
            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // Lets the camera app write the full-size photo into the URI owned by this app.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            myCameraIntentActivity.launch(intent);
        }

    }

    // 选择相册照片
    private void choosePhoto() {
        // Multiple-selection mode capped at one item, so the result holds at most one photo; Glide
        // loads the thumbnails inside the picker.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Skips a cancelled or empty pick and an item with no path.
                        if (result != null && result.size() > 0 && result.get(0).getPath() != null) {

                            LogUtil.e("LocalMedia:" + JSON.toJSONString(result));
                            MsgTable imageMsgTable = new MsgTable(null, 3);
                            // The picker's path string is parsed as a Uri and then uploaded and
                            // sent as a type 3 image.
                            SendFileMsg(Uri.parse(result.get(0).getPath()), imageMsgTable);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        //通过requestCode来识别是否同一个请求
        // An interrupted request has no results. Code 6 asked for storage (0) and camera (1).
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {

            // The length check on both results also rejects a partial answer; any refusal leads to
            // the toast instead of the camera.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {  //选择了“始终允许”
                takePhoto();
            } else {    //选择禁止
                toastShow("請同意系統許可權後繼續");
            }
        }
        // Code 7 asked only for storage, so only the first result is checked.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //选择了“始终允许”
                choosePhoto();
            } else {    //选择禁止
                toastShow("請同意系統許可權後繼續");
            }
        }

        // Runs for every code, including 103 from RegPermission, which has no branch here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads one page of the peer's history and reverses it, so the adapter receives the rows in
     * the opposite of database order. Each row gets a display time, a placeholder avatar if none
     * is set, and a sender and status from comparing its uid with the local uid. A non-empty page
     * p sets nextpages to p + 1; for example, page 3 with ten rows sets it to 4. An empty first
     * page sets it to 2. An empty later page or a null list leaves it unchanged and returns an
     * empty list.
     */
    private List<MsgTable> getMessages(int pages) {
        List<MsgTable> returnList = new ArrayList<>();
        List<MsgTable> lastMessages = DbInstance.DbgetMessagesList(otheruid, pages, pagesize);
        if (lastMessages != null && lastMessages.size() > 0) {
            Collections.reverse(lastMessages);
            for (MsgTable message : lastMessages) {
                message.setTimeString(TimeUtil.FormatTimestampToText(message.getTimestamp()));
                if (message.getAvatar() == null) {
                    // Rows stored without an avatar get a fixed placeholder URL, so the avatar
                    // loader never receives null.
                    message.setAvatar("http://media.example/data/0.jpg");
                }
                // Each stored row must carry a uid. Rows with the local uid are drawn as sent and
                // succeeded, and all others as received from the peer.
                if (message.getUid().equals(UserCache.getUid())) {
                    message.setFromUser(senduser);
                    message.setmMsgStatus("SEND_SUCCEED");
                } else {
                    message.setFromUser(otheruser);
                    message.setmMsgStatus("RECEIVE_SUCCEED");
                }

                returnList.add(message);
            }
            // Both branches give pages + 1; page 1 simply yields 2.
            if (pages == 1) {
                nextpages = 2;
            } else {
                nextpages = pages + 1;
            }
        } else if (lastMessages != null && lastMessages.size() < 1 && pages == 1) {
            nextpages = 2;
        }

        return returnList;
    }

    /**
     * Opens the gift dialog from the gift list cached as JSON under BaseConfig.GiftCacheKey. If
     * the cache is empty or parses to null, nothing opens. ActionCbean selects the mode
     * ("zengsong" or "suoyao"). giftId and giftCount preselect a gift, which received requests use
     * to offer the requested gift.
     */
    private void OpenGiftDialog(String ActionCbean, String giftId, String giftCount) {
        SendGiftDialog mSendGiftDialog;

        String ListData = PublicCache.getValue(BaseConfig.GiftCacheKey);
        if (!TextUtils.isEmpty(ListData)) {

            GetGiftListBean g_listBean = JSON.parseObject(ListData, GetGiftListBean.class);
            if (g_listBean != null) {

                mSendGiftDialog = SendGiftDialog.newInstance(ActionCbean, getString(R.string.zengsong), g_listBean.getLists(), giftId, this, giftCount, myOnSendGiftDialogClickListener);
                // Shown with the tag "SendGiftDialog" in the support fragment manager.
                mSendGiftDialog.show(getSupportFragmentManager(), "SendGiftDialog");
            }
        }
    }


    /**
     * Slides the view vertically by one parent height over 200 ms. Showing moves it from fully
     * below (1.0) to its place (0.0), and hiding moves it the other way.
     */
    private void playAnimation(View organizeBtn, boolean isShow) {
        TranslateAnimation anim;
        anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, isShow ? 1.0f : 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, isShow ? 0.0f : 1.0f);
        anim.setDuration(200);
        organizeBtn.startAnimation(anim);
    }

    /**
     * Media send. A user with a day count below 1 who is not talking to BaseConfig.KEFUUID gets a
     * toast and the purchase screen, and the message is never added. Otherwise the message is
     * filled in, shown as SEND_GOING and uploaded, and ImSendMsg sends it with the server URL.
     */
    public void SendFileMsg(Uri MediaFilePath, final MsgTable message) {
        if (Integer.parseInt(UserCache.getDaynum()) < 1 && !otheruid.equals(BaseConfig.KEFUUID)) {
            ToastUtils.init().show(getString(R.string.qingshengjihuiyuan));
            startActivity(new Intent(ChatActivity.this, BuyActivity.class));
        } else {
            // Types 3, 7 and 5 get fixed preview texts; other types keep the text they arrived
            // with.
            if (message.getType() == 3) {
                message.setText(getString(R.string.shoudaotupian));
            } else if (message.getType() == 7) {
                message.setText(getString(R.string.shipinxunxi));
            } else if (message.getType() == 5) {
                message.setText(getString(R.string.shoudaoyuyin));
            }

            // The local Uri is kept as text for local display; String.valueOf turns a null Uri
            // into "null" instead of throwing.
            message.setMediaFilePath(String.valueOf(MediaFilePath));
            message.setTimestamp(TimeUtil.getSecondTimestamp());
            message.setFromUser(senduser);
            message.setTimeString(TimeUtil.FormatTimestampToText(message.getTimestamp()));
            message.setmMsgStatus("SEND_GOING");
            // The row appears as SEND_GOING before the upload. ImSendMsg is reached only once the
            // upload reply parses and reports IsSucceed "1"; the server URL is stored on the
            // message at that point. A failed upload removes the row and shows the failure.
            mAdapter.addToStart(message, true); //上传中

            ImMsgApi.uploadfile(MediaFilePath, new HttpPostCallbackListener() {
                // The upload failed, so the optimistic row is removed and the failure toast shown;
                // nothing reaches ImSendMsg.
                @Override
                public void onFailure(String errorEvent) {
                    mAdapter.delete(message);
                    toastShow(R.string.caozuocuowu);
                }

                @Override
                public void onResponse(int code, String data) {
                    // The reply body is parsed as an Uploadfile, and its URL becomes the server
                    // path that the sent message carries.
                    Uploadfile m_uploadfile = JSON.parseObject(data, Uploadfile.class);
                    if (m_uploadfile != null && m_uploadfile.getIsSucceed().equals("1")) {
                        message.setMediaFileServerPath(m_uploadfile.getUrl());
                        ImSendMsg(message);
                    }
                }
            });
        }

    }

    /**
     * Resolves a content Uri to the file path in the DATA column of the first row. It returns null
     * when the query yields no cursor or no row, or when reading the column throws; the exception
     * is logged and the cursor is still closed.
     */
    private String getPath(final Context context, final Uri uri) {

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            return null;
        }
        String result = null;

        if (cursor.moveToFirst()) {
            try {
                result = cursor.getString(cursor
                        .getColumnIndex(MediaStore.MediaColumns.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Two-stage send: IsCanSendMsg must succeed before TimInstance.SendMsg is tried. A success sets
     * the status and refreshes the row; a failure removes the row (and the copy SendMsg saved)
     * and shows the failure toast.
     */
    public void ImSendMsg(final MsgTable message) {

        TimInstance.IsCanSendMsg(message, otheruid, new TimInstance.OnHttpServerReoultListener() {
            @Override
            public void onSuccess(Basebean data) {
                // For a type 15 gift, the points balance in the server reply is stored in
                // UserCache before the message goes out.
                if (message.getType() == 15) {
                    UserCache.setZuanshi(data.getPoints());

                }
                LogUtil.e("OnHttpServer" + data.toString());
                // Second stage: the message goes to the peer through TimInstance.
                TimInstance.SendMsg(otheruser, message, new TimInstance.OnReoultListener() {
                    @Override
                    public void onSuccess() {

                        message.setmMsgStatus("SEND_SUCCEED");
                        mAdapter.updateMessage(message);
                        // Only the first-try success path plays the gift animation, and only for
                        // gift types with a gift id.
                        if (message.getType() == 15 || message.getType() == 16)
                            if (message.getGiftid() != null) playGift(message);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                        // Code 6004 triggers one relogin and exactly one resend.
                        if (code == 6004) {
                            // The resend after relogin uses the same message object, so its status
                            // and row update in place.
                            TimInstance.ImReLogin(new TimInstance.OnReoultListener() {
                                @Override
                                public void onSuccess() {
                                    TimInstance.SendMsg(otheruser, message, new TimInstance.OnReoultListener() {
                                        @Override
                                        public void onSuccess() {
                                            message.setmMsgStatus("SEND_SUCCEED");
                                            mAdapter.updateMessage(message);
                                        }

                                        @Override
                                        public void onFail(int code, String msg) {
                                            // The stored copy is removed by message id before the
                                            // row, so history does not bring the failed message
                                            // back.
                                            DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                                            mAdapter.delete(message);
                                            toastShow(R.string.caozuocuowu);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                                    mAdapter.delete(message);
                                    toastShow(R.string.caozuocuowu);
                                }
                            });
                        } else {
                            LogUtil.e("OnHttpServer" + msg);
                            // Any code other than 6004 fails at once, with the same cleanup as the
                            // retry failures.
                            DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                            mAdapter.delete(message);
                            toastShow(R.string.caozuocuowu);
                        }

                    }
                });
            }

            @Override
            public void onFail(Basebean data) {
                // The server check refused or failed, so TimInstance.SendMsg never runs.
                LogUtil.e("OnHttpServer" + data);

                // Removes the optimistic row first, for every kind of failure.
                mAdapter.delete(message);
                toastShow(R.string.caozuocuowu);
                // A msg of "1" means the send was refused: its own toast replaces the failure one and
                // a purchase is launched. Gifts open the points product at index 2, so
                // Config.getPoints() must hold at least three entries. Everything else opens the
                // first VIP product.
                if (data != null && data.getMsg() != null && data.getMsg().equals("1")) {
                    mAdapter.delete(message);
                    if (message.getType() == 15) {
                        PayInstance.getBilling().launchBillingFlow(ChatActivity.this, Config.getPoints().get(2).getSku());
                        ToastUtils.init().show(getString(R.string.zuanshibuzuqingchushi));

                    } else {
                        ToastUtils.init().show(getString(R.string.qingshengjihuiyuan));
                        PayInstance.getBilling().launchBillingFlow(ChatActivity.this, Config.getVip().get(0).getSku());
                        // Persisting "1" makes later initView runs and type 8 events keep the pay
                        // bar while the day count stays below 1.
                        PublicCache.setValue("intercept", "1");
                        // Swaps the bars at once, through the static view references.
                        ChatActivity.setDisInput();
                    }
                }

            }
        });

    }

    /**
     * When the detector returns true it has used the press itself, so the activity stays open;
     * otherwise back behaves as normal.
     */
    @Override
    public void onBackPressed() {
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }



    /**
     * ThreadMode.MAIN delivers every event on the main thread, so the adapter and views can be
     * touched directly. Type 1 adds an incoming message, type 8 re-evaluates the input gate, type
     * 10 replays a gift animation, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewMsgEvent(MessageEvent event) {
        switch (event.getType()) {
            case 1:
                // The event carries the message as JSON, and the parsed bean must have a sender,
                // or getFromUser().getId() throws.
                MsgTable bean = JSON.parseObject(event.getMessage(), MsgTable.class);
                // Only messages from the current peer are shown and their sticky copy removed;
                // messages from other users are left for other subscribers.
                if (bean.getFromUser().getId().equals(otheruid)) {
                    if (bean.getType() == 15 || bean.getType() == 16) {
                        if (bean.getGiftid() != null) playGift(bean);
                    }
                    mAdapter.addToStart(bean, true);
                    // Removing the sticky copy keeps it from being delivered again to a later
                    // subscriber.
                    EventBus.getDefault().removeStickyEvent(event);
                }
                break;
            case 8:
                // Same rule as in initView. For example, after a purchase raises the day count to
                // "2", the else branch restores the input bar and hides the pay bar.
                if (!TextUtils.isEmpty(PublicCache.getValue("intercept", "0"))) {
                    if (Integer.parseInt(UserCache.getDaynum()) < 1)
                        IsdisInput = PublicCache.getValue("intercept", "0");
                }
                if (IsdisInput.equals("1") && Integer.parseInt(UserCache.getDaynum()) < 1 && !otheruid.equals("1000")) {
                    setDisInput();
                } else {
                    input_Layout.setVisibility(View.VISIBLE);
                    pay_Layout.setVisibility(View.GONE);
                }
                break;
            case 10:
                if (event.getMessage() != null) {
                    MsgTable giftbean = JSON.parseObject(event.getMessage(), MsgTable.class);
                    playGift(giftbean);
                }
                // Removed whether or not the event carried a message.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    /**
     * Looks up the gift id in the cached gift list and loads the first matching gift's SVGA URL
     * into svgaGift. With no cache, no match or a null URL, nothing plays. The cached list must be
     * non-null once it parses.
     */
    private void playGift(MsgTable mtable) {
        if (mtable.getGiftid() != null) {
            String movieurl = null;
            String ListData = PublicCache.getValue(BaseConfig.GiftCacheKey);
            if (!TextUtils.isEmpty(ListData)) {
                GetGiftListBean g_listBean = JSON.parseObject(ListData, GetGiftListBean.class);
                if (g_listBean != null) {
                    for (GiftBean gift : g_listBean.getLists()) {
                        if (gift.getId().equals(mtable.getGiftid())) {
                            movieurl = gift.getGoodsvga();
                            break;
                        }
                    }
                    if (movieurl != null) {
                        SvgaUtils.loadAnimation(this, movieurl, svgaGift);
                    }
                }
            }
        }

    }


    /**
     * Static, so other code can close the chat screen; it does nothing once the activity has been
     * collected or was never opened.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    /**
     * Sets the title to the peer's nickname and makes the navigation icon finish the screen. It
     * shows the right-hand view as the report icon, which opens the popup. That popup is built by
     * init_popupwindow, called after this method, but it is only read on click.
     */
    private void ToolBarInit() {

        toolbar = findViewById(R.id.toolbar);

        ((TextView) findViewById(R.id.toolbarTitle)).setText(othernickName);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView right_TextView = (TextView) findViewById(R.id.toolbar_right_TextView);
        right_TextView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_jubao);
        right_TextView.setBackground(drawable);
        right_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_popupwindow();
            }
        });


    }

    /**
     * Builds the report/blacklist/cancel popup once. The blacklist label reflects the database
     * state at build time, and each toggle updates the database and the label together.
     */
    public void init_popupwindow() {
        View popupview = LayoutInflater.from(this).inflate(R.layout.popupwindow_jubao_lahei, null);
        TextView btn_jubao = (TextView) popupview.findViewById(R.id.btn_jubao);
        TextView btn_lahei = (TextView) popupview.findViewById(R.id.btn_lahei);
        TextView btn_cancel = (TextView) popupview.findViewById(R.id.btn_cancel);
        if (DbInstance.Db_IsBlackUser(otheruid)) {
            btn_lahei.setText(getString(R.string.quxiaoheimingdan));
        } else {
            btn_lahei.setText(getString(R.string.jiaheimingdan));
        }

        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow = new PopupWindow(popupview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        btn_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View dialogview = LayoutInflater.from(ChatActivity.this).inflate(R.layout.dialogjubao_view, null);
                new AlertDialog.Builder(ChatActivity.this).setView(dialogview).setNegativeButton(R.string.quxiao, null).setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the report only shows the completion toast; nothing else is
                        // sent from here.
                        toastShow(R.string.juebaowancheng);

                    }

                }).show();
                popupWindow.dismiss();
            }
        });
        btn_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the database on each tap, not the label, so the toggle follows the stored
                // state.
                if (DbInstance.Db_IsBlackUser(otheruid)) {
                    DbInstance.Db_DeleteBlackUser(otheruid);
                    btn_lahei.setText(getString(R.string.jiaheimingdan));
                    ToastUtils.init().show(getString(R.string.yiquxiaoheimingdan));
                } else {
                    DbInstance.Db_SaveBlackUser(otheruid, othernickName, otheruserico);
                    btn_lahei.setText(getString(R.string.quxiaoheimingdan));
                    ToastUtils.init().show(getString(R.string.yijiaheimingdan));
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
     * Dims the activity window to alpha 0.5 while the popup shows and restores 1.0 on dismiss. The
     * dismiss listener is replaced on each call, so only one restore runs.
     */
    public void show_popupwindow() {

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_userspace, null);

        // Shows the popup anchored to the bottom of the screen with no offset.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Builds the adapter: image loading, custom gift message types, click handlers and
     * pull-to-refresh paging. The size bounds below are in pixels; at density 2, MAX_WIDTH and
     * MAX_HEIGHT are 400 and MIN_HEIGHT is 120.
     */
    private void initMsgAdapter() {
        float density = getResources().getDisplayMetrics().density;
        final float MAX_WIDTH = 200 * density;
        final float MAX_HEIGHT = 200 * density;
        final float MIN_HEIGHT = 60 * density;
        /**
         * Loads avatars, images and video thumbnails for the message list.
         */
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string) {
                // A string such as "R.drawable.foo" is resolved by name to the drawable foo in
                // this package, and anything else is loaded as a URL.
                if (string.contains("R.drawable")) {
                    avatarImageView.setImageResource(getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName()));
                } else {
                    LogUtil.e("loadAvatarImage1" + string);
                    if (getApplicationContext() == null || string == null) {
                        return;
                    } else {
                        LogUtil.e("loadAvatarImage2" + string);
                        // Loading with the application context ties the request to the application
                        // lifecycle, not to this activity.
                        Glide.with(getApplicationContext())
                                .load(string)
                                .apply(new RequestOptions().placeholder(R.drawable.aurora_headicon_default).diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(avatarImageView);
                    }
                }
            }

            // Loads the bitmap and sizes the view to fit the bounds. At density 2, a 1000x500
            // image has width over 400, so the scale is 0.4, the height is 200 (above 120) and the
            // view becomes 400x200. A 50x100 image has height below 120, so the scale is 1.2 and
            // the view becomes 60x120.
            @Override
            public void loadImage(final ImageView imageView, String string) {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(string)
                        .apply(new RequestOptions().fitCenter()
                                .placeholder(R.drawable.aurora_picture_not_found).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();
                                float width;
                                float height;
                                // 缩放bitmap
                                float scaleWidth;
                                float scaleHeight;
                                // A square image goes to the else branch, the height-driven path.
                                if (imageWidth > imageHeight) {
                                    width = (float) imageWidth;
                                    if (width > MAX_WIDTH) {
                                        scaleWidth = MAX_WIDTH / width;
                                        height = scaleWidth * imageHeight;
                                        if (height > MIN_HEIGHT) {

                                        } else {
                                            height = MIN_HEIGHT;
                                        }
                                        width = MAX_WIDTH;

                                    } else if (width < MIN_HEIGHT) {
                                        scaleHeight = MIN_HEIGHT / width;
                                        height = scaleHeight * imageHeight;
                                        if (height < MAX_HEIGHT) {

                                        } else {
                                            height = MAX_HEIGHT;
                                        }
                                        width = MIN_HEIGHT;
                                    } else {
                                        // The division is between ints before the cast. At density
                                        // 2, a 300x200 image gives 300/200 = 1, so the height
                                        // stays 200 and the view is 300x200. The ratio is capped
                                        // at 3.
                                        scaleWidth = (float) (imageWidth / imageHeight);
                                        if (scaleWidth > 3) {
                                            scaleWidth = 3;
                                        }
                                        height = scaleWidth * imageHeight;
                                    }
                                } else {
                                    height = (float) imageHeight;
                                    if (height > MAX_HEIGHT) {
                                        scaleHeight = MAX_HEIGHT / height;
                                        width = scaleHeight * imageWidth;
                                        if (width > MIN_HEIGHT) {

                                        } else {
                                            width = MIN_HEIGHT;
                                        }
                                        height = MAX_HEIGHT;
                                    } else if (height < MIN_HEIGHT) {
                                        scaleWidth = MIN_HEIGHT / height;
                                        width = scaleWidth * imageWidth;
                                        if (width < MAX_WIDTH) {
                                        } else {
                                            width = MAX_WIDTH;
                                        }
                                        height = MIN_HEIGHT;
                                    } else {
                                        // Same integer division on the portrait side; for example,
                                        // 200x300 gives 1, so the width stays 200.
                                        scaleHeight = (float) (imageHeight / imageWidth);
                                        if (scaleHeight > 3) {
                                            scaleHeight = 3;
                                        }
                                        width = scaleHeight * imageWidth;
                                    }
                                }
                                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                params.width = (int) width;
                                params.height = (int) height;
                                imageView.setLayoutParams(params);
                                // The factors are recomputed from the final view size, so the
                                // bitmap matches the view exactly. When a clamp applies they
                                // differ: at density 2, 1000x200 becomes 400x120, giving 0.4 wide
                                // and 0.6 high.
                                scaleWidth = width / imageWidth;
                                scaleHeight = height / imageHeight;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleWidth, scaleHeight);
                                Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, imageWidth, imageHeight, matrix, true);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
            }

            // Caches video thumbnails in memory by URI. If no thumbnail can be made, the cache
            // read below returns null and the cover is cleared.
            @Override
            public void loadVideo(ImageView imageCover, String uri) {
                Bitmap bitmap = BitmapCache.getInstance().getBitmapFromMemCache(uri);
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(uri,
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        BitmapCache.getInstance().setBitmapCache(uri, bitmap);
                    }
                }
                imageCover.setImageBitmap(BitmapCache.getInstance().getBitmapFromMemCache(uri));
            }
        };
        // Custom message styles
        MsgListAdapter.HoldersConfig holdersConfig = new MsgListAdapter.HoldersConfig();
        chatList.setSendBubbleDrawable(R.drawable.black_send_bubble);
        chatList.setReceiveBubbleDrawable(R.drawable.black_receive_bubble);
        // The sender id is the local uid, the same one getMessages and the outgoing messages use
        // for the local user.
        mAdapter = new MsgListAdapter<MsgTable>(senduser.getId(), holdersConfig, imageLoader);
        // Gift and gift request message types
        CustomMsgConfig customConfig = new CustomMsgConfig(15, R.layout.chat_item_send_gift, true, GiftViewHolder.class);
        mAdapter.addCustomMsgType(15, customConfig);

        CustomMsgConfig customConfig_receive = new CustomMsgConfig(16, R.layout.chat_item_receive_gift, false, GiftViewHolder.class);
        mAdapter.addCustomMsgType(16, customConfig_receive);

        customConfig = new CustomMsgConfig(17, R.layout.chat_item_send_giftask, true, GiftAskViewHolder.class);
        mAdapter.addCustomMsgType(17, customConfig);

        customConfig_receive = new CustomMsgConfig(18, R.layout.chat_item_receive_giftask, false, GiftAskViewHolder.class);
        mAdapter.addCustomMsgType(18, customConfig_receive);

        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MsgTable>() {
            @Override
            public void onMessageClick(View view, MsgTable message) {
                // Types 7 and 8 open the video player only when a media path is set.
                if (message.getType() == 8 || message.getType() == 7) {
                    if (!TextUtils.isEmpty(message.getMediaFilePath())) {
                        VideoPlayActivity.startActivity(ChatActivity.this, message.getMediaFilePath());
                    }
                } else if (message.getType() == 4 || message.getType() == 3) {
                    int[] location = new int[2];
                    // The on-screen position and size of the tapped view are passed to
                    // FullImageActivity along with the image path.
                    view.getLocationOnScreen(location);
                    FullImageActivity.startActivity(ChatActivity.this, location[0], location[1], view.getWidth(), view.getHeight(), message.getMediaFilePath());
                } else if (message.getType() == 16 || message.getType() == 15) {
                    playGift(message);
                } else if (message.getType() == 18 || message.getType() == 17) {
                    // A received request (18) opens the give mode with the requested gift and
                    // count preselected; the user's own request (17) reopens the request mode.
                    if (message.getType() == 18) {
                        OpenGiftDialog("zengsong", message.getGiftid(), message.getGiftcount());
                    } else {
                        OpenGiftDialog("suoyao", message.getGiftid(), message.getGiftcount());
                    }

                }
            }
        });
        // The long-press menu depends on the type. Voice (5, 6) gets a play-route toggle and
        // delete, text (1, 2) gets delete and copy, and all others get delete only. Items are
        // matched by their label strings, so the labels must differ from one another.
        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MsgTable>() {
            @Override
            public void onMessageLongClick(View view, MsgTable message) {

                List<String> mPopupList = new ArrayList<String>();
                PopupView mPopupView = new PopupView(ChatActivity.this);

                mPopupView.setPopupLocation(PopupLayout.PopupLocation.TOP);
                if (message.getType() == 6 || message.getType() == 5) {
                    AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // In MODE_NORMAL the menu offers the earpiece option, and otherwise the
                    // speaker option.
                    if (audio.getMode() == AudioManager.MODE_NORMAL) {
                        mPopupList.add(getString(R.string.tingtongbofang));
                    } else {
                        mPopupList.add(getString(R.string.yangshengqibofang));
                    }
                    mPopupList.add(getString(R.string.shanchu));
                    mPopupView.setAdapter(new TestPopupAdapter(mPopupList, new TestPopupAdapter.onPopupItemListener() {
                        @Override
                        public void onClick(int position, String item) {
                            mPopupView.dismiss();
                            if (item.equals(getString(R.string.tingtongbofang))) {
                                mAdapter.setAudioPlayByEarPhone(3);
                            } else if (item.equals(getString(R.string.yangshengqibofang))) {
                                mAdapter.setAudioPlayByEarPhone(0);
                            } else if (item.equals(getString(R.string.shanchu))) {
                                // Deletes the stored row by message id and then the list row, so
                                // the message does not come back on reload.
                                DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                                mAdapter.delete(message);
                            }
                        }
                    }));
                    mPopupView.show(view);
                } else if (message.getType() == 2 || message.getType() == 1) {
                    mPopupList.add(getString(R.string.shanchu));
                    mPopupList.add(getString(R.string.fuzhi));
                    mPopupView.setAdapter(new TestPopupAdapter(mPopupList, new TestPopupAdapter.onPopupItemListener() {
                        @Override
                        public void onClick(int position, String item) {
                            mPopupView.dismiss();
                            if (item.equals(getString(R.string.fuzhi))) {
                                // Copies the message text to the clipboard and confirms with a
                                // toast.
                                SystemUtil.copy(message.getText());
                                ToastUtils.init().show(R.string.yifuzhi);
                            } else if (item.equals(getString(R.string.shanchu))) {
                                DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                                mAdapter.delete(message);
                            }
                        }
                    }));
                    mPopupView.show(view);

                } else {
                    mPopupList.add(getString(R.string.shanchu));
                    mPopupView.setAdapter(new TestPopupAdapter(mPopupList, new TestPopupAdapter.onPopupItemListener() {
                        @Override
                        public void onClick(int position, String item) {
                            mPopupView.dismiss();
                            if (item.equals(getString(R.string.shanchu))) {
                                DbInstance.Db_DeleteMessagesByMsgID(message.getMsgId());
                                mAdapter.delete(message);
                            }
                        }
                    }));
                    mPopupView.show(view);
                }
            }
        });
        //Avatar Click
        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MsgTable>() {
            @Override
            public void onAvatarClick(MsgTable message) {
                ChatUser userInfo = message.getFromUser();
                // Tapping your own avatar does nothing. Other users open their profile with the
                // same three extras this screen reads.
                if (userInfo.getId() != null && !userInfo.getId().equals(UserCache.getUid())) {
                    Intent intent = new Intent(ChatActivity.this, UserspaceActivity.class);
                    intent.putExtra("uid", userInfo.getId());
                    intent.putExtra("nickName", userInfo.getDisplayName());
                    intent.putExtra("userico", userInfo.getAvatarFilePath());
                    startActivity(intent);
                }
            }
        });
        //Resend or download
        mAdapter.setMsgStatusViewClickListener(new MsgListAdapter.OnMsgStatusViewClickListener<MsgTable>() {
            @Override
            public void onStatusViewClick(final MsgTable message) {
            }
        });

        //Load more
        mAdapter.addToEndChronologically(mData);
        //initialize pulltorefreshlayout
        mPtrLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        PtrDefaultHeader header = new PtrDefaultHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, DisplayUtil.dp2px(this, 15), 0,
                DisplayUtil.dp2px(this, 10));
        header.setPtrFrameLayout(mPtrLayout);
        mPtrLayout.setHeaderView(header);
        mPtrLayout.addPtrUIHandler(header);
        mPtrLayout.setPinContent(true);
        // A pull loads the next older page through loadNextPage.
        mPtrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PullToRefreshLayout frame) {
                loadNextPage();
            }
        });
        //Set Adapter
        chatList.setAdapter(mAdapter);
        // Position 0 is where the adapter puts the newest message.
        mAdapter.getLayoutManager().scrollToPosition(0);

    }


    /**
     * After 200 ms, reads page nextpages on the main thread and ends the refresh. If the page has
     * rows it appends them and scrolls to keep the view near its old spot: with 25 items after
     * adding 10, it scrolls to 15. An empty page turns pull-to-refresh off, so no more pages are
     * requested.
     */
    private void loadNextPage() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final List<MsgTable> mData1 = getMessages(nextpages);
                if (mPtrLayout != null)
                    mPtrLayout.refreshComplete();
                if (mData1 != null && mData1.size() > 0) {
                    mAdapter.addToEndChronologically(mData1);
                    mAdapter.scrollTo(mAdapter.getItemCount() - mData1.size());
                } else {
                    mPtrLayout.setPullToRefresh(false);
                }
            }
        }, 200);
    }

    /**
     * Releases the camera launcher registered in initView.
     */
    private void unregisterForActivityResult() {
        if (myCameraIntentActivity != null) {
            myCameraIntentActivity.unregister();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks every message from this peer as read when the screen closes.
        DbInstance.DbSetMessageRead(otheruid, "1"); //1是已读
        EventBus.getDefault().post(new MessageEvent(4));
        EventBus.getDefault().removeStickyEvent(this);
        // Pairs the register call in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        unregisterForActivityResult();
    }


}
