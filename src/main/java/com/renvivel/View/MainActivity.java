/*
 * Hosts the main screen: four tab fragments switched by a bottom navigation bar, a toolbar, a
 * banner for incoming chat messages and a gift animation view. initView loads the alert sound,
 * registers with EventBus, forwards a "Chat" launch intent to ChatActivity and builds the
 * fragments. A background thread then logs the cached user into the IM layer and refreshes the
 * push token, while the gift list is fetched into PublicCache for later message events.
 * NewMsgEvent drives the banner, sound, vibration and gift animation, and lastShowFragment tracks
 * the visible tab.
 */
package com.renvivel.View;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.SystemUtil;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.renvivel.fragment.HomeFragment;
import com.renvivel.fragment.MessageFragment;
import com.renvivel.fragment.NearByFragment;
import com.renvivel.fragment.PersonFragment;
import com.renvivel.google.FCMMessagingService;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.TimInstance;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.entity.GetGiftListBean;
import com.dratelor.publicutils.entity.GiftBean;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.SvgaUtils;
import com.dratelor.publicutils.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener{
    private HomeFragment homeFragment;
    private NearByFragment nearbyFragment;
    /**
     * Static so other code can reach the message tab; the banner click handler sets its
     * open_chat_uid before opening a chat, and initFragments replaces the instance each time it
     * runs.
     */
    public static MessageFragment messageFragment;
    private PersonFragment personFragment;
    /**
     * Indexed 0 home, 1 nearby, 2 message, 3 person; the navigation listener and switchFrament
     * both rely on this order.
     */
    private Fragment[] fragments;
    /**
     * Index into fragments of the tab now shown; it starts at 0 because only the home fragment is
     * added at start.
     */
    private int lastShowFragment = 0;
    final int DISTANT = 50;

    private final int RC_RECORD_VOICE = 0x0001;
    private final int RC_CAMERA = 0x0002;
    private final int RC_PHOTO = 0x0003;
    private Toolbar toolbar;
    @BindView(R.id.toolbar_right_TextView)
    TextView toolbar_right_TextView;
    @BindView(R.id.svga_gift)
    SVGAImageView svgaGift;

    @BindView(R.id.tip_LinearLayout)
    LinearLayout tip_LinearLayout;
    @BindView(R.id.tip_ImageView)
    ImageView tip_ImageView;
    @BindView(R.id.tiptitle_TextView)
    TextView tiptitle_TextView;
    private SoundPool mSoundPool;

    /**
     * Sound id returned by SoundPool.load and passed to play in ShowTipMsg.
     */
    private int  mWeiChatAudio;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Allows one playing stream at a time on the system stream, so each new alert sound takes
        // that single slot.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        // SoundPool loads asynchronously; the returned id is what play uses later.
        mWeiChatAudio = mSoundPool.load(this, R.raw.sinaweibo, 1);
        // Paired with the unregister in onDestroy; NewMsgEvent receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Only the value "Chat" is acted on: the uid, nickName and userico extras are copied
        // unchanged into a ChatActivity intent that opens on top of this screen. A missing or
        // other value does nothing.
        String ActivityType = getIntent().getStringExtra("ActivityType");
        if(!TextUtils.isEmpty(ActivityType)) {
            switch (ActivityType){
                case  "Chat":
                    String uid = getIntent().getStringExtra("uid");
                    String nickName = getIntent().getStringExtra("nickName");
                    String userico = getIntent().getStringExtra("userico");
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("userico", userico);
                    startActivity(intent);
                    break;
            }
        }
        // Must run before any tab selection, since the navigation listener and switchFrament index
        // into the array it creates.
        initFragments();
        // IM login and token work run off the main thread; the thread reads UserCache and writes
        // TimInstance's static LoginUser and MybaseParams, which the login call then reads.
        new Thread() {
            @Override
            public void run() {
                //IM系统 登录
                ChatUser user = new ChatUser();
                user.setId(UserCache.getUid());
                user.setDisplayName(UserCache.getnickName());
                user.setAvatarFilePath(UserCache.geticoUrl());
                // Integer.parseInt throws NumberFormatException on null or non-numeric cache text,
                // which stops the steps after it in this run, including IM login and the token
                // update.
                user.setVip(Integer.parseInt(UserCache.getDaynum()));
                user.setPoints(Integer.parseInt(UserCache.getZuanshi()));
                user.setUserSig(UserCache.getUserSig());
                TimInstance.LoginUser = user;
                TimInstance.MybaseParams = Config.GetBaseParams();
                // A null context means the IM layer is not set up yet. It is initialised first,
                // and login is posted to the main looper to run 5000 ms later. Otherwise login
                // runs at once on this thread.
                if (TimInstance.context == null) {
                    TimInstance.initIM(BaseApplication.getInstance(), R.mipmap.ic_launcher);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TimInstance.ImLogin(1);
                        }
                    }, 5000);

                }else{
                    TimInstance.ImLogin(1);
                }
                // The request is dispatched asynchronously by OkHttpUtils, and its result lands in
                // PublicCache rather than coming back here.
                getShowOther();
                //更新Google Id
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            LogUtil.d("Fetching FCM registration token failed" + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        // Log
                        LogUtil.d("FCM----1" + token);
                        if(UserCache.getChannelid() == null ){
                            FCMMessagingService.UpdataChannelid(token);
                        }else{
                            if(!UserCache.getChannelid().equals(token) ){
                                FCMMessagingService.UpdataChannelid(token);
                            }
                        }

                    }
                });
            }
        }.start();
        // Runs on the main thread right after the IM thread starts; the two do not wait for each
        // other.
        getServerGiftList();

    }

    //检测是会否显示其它支付
    public void getShowOther() {
        // The base params are serialised with fastjson, encoded by Utils.PutServerData and sent as
        // one form field under Config.HTTPSING. SubmitServer and getServerGiftList use the same
        // scheme.
        String sing = Utils.PutServerData(JSON.toJSONString(Config.GetBaseParams()));
        OkHttpUtils.post()
                .url("https://server.example/NewSys/getpay")
                .addParams(Config.HTTPSING,sing)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The decoded body is stored raw under "ShowOtherPay" during parsing and
                        // null is returned, so the empty callbacks have nothing to handle. A
                        // failed request leaves any earlier cached value in place.
                        String json = response.body().string();
                        json =  Utils.GetServerResout(json);
                        PublicCache.setValue("ShowOtherPay",json);
                       return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    /**
     * Reports a purchase to the server. Type "1" also sets isauto and adds points to the cached
     * day count, and type "3" adds points through UserCache.addZuanshi. Any other type only sends
     * the data. The local cache changes before the request is sent, whatever the server later
     * answers.
     */
    public void SubmitServer(String translateId,String productId,String buytoken,String PackageName,String points,String price,String type){
        Map<String,String> baseParams =  Config.GetBaseParams();
        baseParams.put("type",type);
        if(type.equals("1")){
            baseParams.put("isauto","1");
            UserCache.addDaynum(points);
        }else if(type.equals("3")){
            UserCache.addZuanshi(points);
        }
        baseParams.put("productId",productId);
        baseParams.put("purchaseToken",buytoken);
        baseParams.put("packageName",PackageName);
        baseParams.put("money",price);
        baseParams.put("translateId",translateId);
        baseParams.put("points",points);

        String sing = Utils.PutServerData(JSON.toJSONString(baseParams));
        OkHttpUtils.post()
                .url("https://server.example/Service/pay")
                .addParams(Config.HTTPSING,sing)
                .build()
                .execute(new Callback<Basebean>() {
                    @Override
                    public Basebean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        json =  Utils.GetServerResout(json);
                        // The decoded response text is shown as a toast before parsing; an empty
                        // response yields a null Basebean.
                        ToastUtils.init().show(json);
                        if (!TextUtils.isEmpty(json)) {
                            return JSON.parseObject(json, Basebean.class);
                        }else{
                            return null;
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both outcomes close the progress dialog, so a dialog shown before this
                        // call is dismissed either way.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Basebean response, int id) {
                        dismissProgressDialog();
                    }
                });
    }






    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
    /**
     * Builds one transaction that hides all four fragments, adds the target to main_container on
     * its first showing, then shows it. Example: going from home (0) to message (2) for the first
     * time adds message and shows it with home hidden. commitAllowingStateLoss lets the switch go
     * through even after the activity state has been saved.
     */
    public void switchFrament(int lastIndex, int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) { ft.hide(fragments[i]); }
        if (!fragments[index].isAdded()) { ft.add(R.id.main_container, fragments[index]); }
        ft.show(fragments[index]).commitAllowingStateLoss();
    }
    private void initFragments() {
        // Pops any back-stack entry named after PersonFragment, that entry included, before new
        // fragment instances are made.
        getSupportFragmentManager().popBackStackImmediate(PersonFragment.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        nearbyFragment = new NearByFragment();
        messageFragment = new MessageFragment();
        personFragment = new PersonFragment();
        fragments = new Fragment[]{homeFragment,  nearbyFragment,messageFragment, personFragment};
        lastShowFragment = 0;
        // Only home is added here; the other three are added on their first selection by
        // switchFrament.
        fragmentManager.beginTransaction()
                .add(R.id.main_container, homeFragment)
                .show(homeFragment)
                .commit();
        // ToolBarInit must come first, because ToolBarSetTitle reads the toolbar field it sets.
        ToolBarInit();
        ToolBarSetTitle(R.string.home);
    }

    /**
     * The right-hand toolbar text is always hidden. For the person and home titles the whole
     * toolbar is hidden. For message or any other resource the toolbar is shown and toolbarTitle
     * gets that text, so the message branch and the final branch behave alike.
     */
    public void ToolBarSetTitle(int resource){
        toolbar_right_TextView.setVisibility(View.GONE);
        if(resource == R.string.person){
            toolbar.setVisibility(View.GONE);
        }else if(resource == R.string.home){
            toolbar.setVisibility(View.GONE);
        }else if(resource == R.string.message){
            toolbar.setVisibility(View.VISIBLE);
            TextView toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(resource);
        }else{
            toolbar.setVisibility(View.VISIBLE);
            TextView toolbarTitle = (TextView) mActivity.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(resource);
        }
    }
    private void ToolBarInit(){
        toolbar =  (Toolbar)mActivity.findViewById(R.id.toolbar);
        // Raises the toolbar to the top of its parent's drawing order, above the fragment
        // container.
        toolbar.bringToFront();
        toolbar.setTitle("");
        // The toolbar's navigation icon opens BuyActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,BuyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Vibrates and plays the loaded sound unless their PublicCache settings are "0". It then fills
     * in the banner from the sender's data, fades it in, and hides it after 5000 ms or on tap.
     */
    private void ShowTipMsg(MsgTable msgbean){
        boolean openvibrate = true;
        // Vibration is turned off only when "zhendong" is exactly "0"; null, empty or any other
        // value keeps it on. "lingsheng" below works the same way for the sound.
        String openvibratevalue = PublicCache.getValue("zhendong");
        if (openvibratevalue != null && !TextUtils.isEmpty(openvibratevalue)) {
            if (openvibratevalue.equals("0")) {
                openvibrate = false;
            }
        }
        if (openvibrate) {
            Utils.vibrate(this,new long[]{100, 200, 100, 200}, -1);
        }
        boolean lingsheng = true;
        String lingshengvalue = PublicCache.getValue("lingsheng");
        if (lingshengvalue != null && !TextUtils.isEmpty(lingshengvalue)) {
            if (lingshengvalue.equals("0")) {
                lingsheng = false;
            }
        }
        if(lingsheng) {
            // Full volume on both channels, priority 0, no loop, normal rate.
            mSoundPool.play(mWeiChatAudio, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        final String otheruid = msgbean.getFromUser().getId();;
        final String othernickName = msgbean.getFromUser().getDisplayName();;
        final String otheruserico = msgbean.getFromUser().getAvatarFilePath();
        String msg =  msgbean.getText();
        // Without an avatar URL the accent colour is loaded into the image view, replacing any
        // earlier sender's picture.
        if(otheruserico != null && !TextUtils.isEmpty(otheruserico)) {
            Glide.with(this).load(otheruserico).apply(Config.optionsColor).into(tip_ImageView);
        }else{
            Glide.with(this).load(R.color.accent).apply(Config.optionsColor).into(tip_ImageView);
        }
        // Example: nickname "N" and text "hi" show N, then the s_shuo string, a full-width colon
        // and hi.
        tiptitle_TextView.setText(othernickName + getString(R.string.s_shuo)+"："+msg);
        // Fades the banner from transparent to opaque over 1000 ms.
        AlphaAnimation  alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(1000);
        tip_LinearLayout.startAnimation(alphaAnimation1);
        tip_LinearLayout.setVisibility(View.VISIBLE);
        // The listener is replaced for each message and captures that sender's uid, nickname and
        // avatar. It records the uid on messageFragment, opens ChatActivity for the sender and
        // hides the banner.
        tip_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageFragment.open_chat_uid = otheruid;
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                intent.putExtra("uid", otheruid);
                intent.putExtra("nickName", othernickName);
                intent.putExtra("userico", otheruserico);
                startActivity(intent);
                tip_LinearLayout.setVisibility(View.GONE);
            }
        });
        // Posted on the main looper, since this runs from a main-thread event; it hides the banner
        // 5000 ms after the message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tip_LinearLayout.setVisibility(View.GONE);
            }
        }, 5000);

    }

    /**
     * EventBus delivers these on the main thread. Type 2 parses the payload into a MsgTable and
     * shows the banner, type 4 hides the banner, and type 6 only vibrates under the same
     * "zhendong" rule. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewMsgEvent(MessageEvent event) {
        MsgTable msgbean;
        switch (event.getType()) {
            case 2:
                msgbean =  JSON.parseObject(event.getMessage(),MsgTable.class);
                ShowTipMsg(msgbean);
                // Types 15 and 16 carry a gift id, which is looked up in the gift list JSON cached
                // by getServerGiftList; the first GiftBean with an equal id supplies the animation
                // URL. With no cache, a null parse result or no match, no animation plays.
                if(msgbean.getType() == 15 || msgbean.getType() == 16) {
                    if(msgbean.getGiftid() != null) {
                        String cacheGiftList =  PublicCache.getValue(BaseConfig.GiftCacheKey);
                        if(!TextUtils.isEmpty(cacheGiftList)){
                            GetGiftListBean giftListBean = JSON.parseObject(cacheGiftList,GetGiftListBean.class);
                            if(giftListBean != null) {
                                List<GiftBean> lists = giftListBean.getLists();
                                String url = null;
                                for(GiftBean gift : lists){
                                    if(gift.getId().equals(msgbean.getGiftid())){
                                        url = gift.getGoodsvga();
                                        break;
                                    }
                                }
                                if(url != null) {
                                    SvgaUtils.loadAnimation(MainActivity.this, url , svgaGift );
                                }
                            }
                        }


                    }
                }
                break;

            case 4:
                tip_LinearLayout.setVisibility(View.GONE);
                break;
            case 6:
                boolean vibrate = true;
                String vibratevalue = PublicCache.getValue("zhendong");
                if (vibratevalue != null && !TextUtils.isEmpty(vibratevalue)) {
                    if (vibratevalue.equals("0")) {
                        vibrate = false;
                    }
                }
                if (vibrate) {
                    SystemUtil.vibrate(this, new long[]{100, 200, 100, 200}, -1);
                }
                break;
        }
    }
    /**
     * Each item maps to a fixed index in fragments. Choosing the tab already shown does nothing
     * but still returns true, as do unknown ids. Example: with lastShowFragment 0, tapping nearby
     * switches to index 1, records 1 and sets the fujin title.
     */
    private  BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.navigation_home: {
                    if (lastShowFragment != 0) {
                        switchFrament(lastShowFragment, 0);
                        lastShowFragment = 0;
                        ToolBarSetTitle(R.string.home);
                    }
                    return true;
                }
                case R.id.navigation_nearby: {
                    if (lastShowFragment != 1) {
                        switchFrament(lastShowFragment, 1);
                        lastShowFragment = 1;
                        ToolBarSetTitle(R.string.fujin);
                    }
                    return true;
                }
                case R.id.navigation_message: {
                    if (lastShowFragment != 2) {
                        switchFrament(lastShowFragment, 2);
                        lastShowFragment = 2;
                        ToolBarSetTitle(R.string.message);
                    }
                    return true;
                }
                case R.id.navigation_person: {
                    if (lastShowFragment != 3) {
                        switchFrament(lastShowFragment, 3);
                        lastShowFragment = 3;
                        ToolBarSetTitle(R.string.person);
                    }
                    return true;
                }
            }
            return true;
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen; with no cached user it opens LoginActivity and
        // finishes this activity, so back does not return here.
        if( UserCache.getUser() == null){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //记录用户首次点击返回键的时间
    private long firstTime = 0;
    //双击返回退出
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exiting needs two back presses within 2000 ms. Example: with firstTime 0, a press at
        // t=10000 gives 10000 > 2000, so t is stored and the toast shown. A press at t=11500 then
        // gives 1500 and finishes. Both branches consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK &&event.getAction()==KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                firstTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, getString(R.string.shuangjituichu),Toast. LENGTH_SHORT).show();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Fetches the gift catalogue and caches its decoded JSON under BaseConfig.GiftCacheKey only
     * when isSucceed is "1" and lists is non-null. A failed or empty reply keeps any earlier cache
     * for NewMsgEvent's gift lookup.
     */
    private void getServerGiftList(){
        final Map<String,String> baseParams =  Config.GetBaseParams();
        String GiftListParams = Utils.PutServerData(JSON.toJSONString(baseParams));
        OkHttpUtils.post()
                .url(Config.Gift_Lists)
                .addParams(Config.HTTPSING, GiftListParams)
                .build()
                .execute(new Callback<GetGiftListBean>() {
                    @Override
                    public GetGiftListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String responeJson = response.body().string();
                        responeJson =  Utils.GetServerResout(responeJson);

                        if (!TextUtils.isEmpty(responeJson)) {
                            GetGiftListBean jsonbean = JSON.parseObject(responeJson, GetGiftListBean.class);
                            if(jsonbean.getIsSucceed().equals("1")){
                                if(jsonbean.getLists() != null) {
                                    PublicCache.setValue(BaseConfig.GiftCacheKey,responeJson);
                                }
                            }
                            return jsonbean;
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged with the list URL; there is no retry.
                        Log.e("interestList2",Config.Gift_Lists+e.getMessage());
                    }

                    @Override
                    public void onResponse(GetGiftListBean response, int id) {


                    }
                });
    }
}
