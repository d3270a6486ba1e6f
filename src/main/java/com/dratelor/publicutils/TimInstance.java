/*
 * Connects the app to the IM SDK and to the app's own HTTP API, using static state that every
 * method shares. initIM must run first: it stores the application context and icon, starts the SDK
 * in the main process, and registers a listener. That listener turns incoming custom-element
 * messages into saved MsgTable rows through DoReceviceMessage, then raises a notification or posts
 * an EventBus event. ImLogin and ImReLogin sign in with LoginUser's id and userSig, and getUsersig
 * refreshes that signature from the server. SendMsg saves a message locally, then sends it as a
 * custom element; SayHello first asks the server through IsCanSendMsg.
 */
package com.dratelor.publicutils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.DbManager.BlackUserTable;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.HttpApi.ApiInstance.SettingApi;
import com.dratelor.publicutils.HttpApi.ApiInstance.SysApi;
import com.dratelor.publicutils.HttpApi.HttpUtils;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.ChatUser;
import com.dratelor.publicutils.utils.DownloadUtil;
import com.dratelor.publicutils.utils.LogUtil;
import com.dratelor.publicutils.utils.NotificationUtils;
import com.dratelor.publicutils.utils.SystemUtil;
import com.dratelor.publicutils.utils.TimeUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.session.SessionWrapper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TimInstance {
    public static String tag="TimInstance";
    /**
     * Account of the signed-in user: ImLogin and ImReLogin read its id and userSig, getUsersig
     * overwrites its userSig, and the receive listener uses its id to skip messages this user
     * sent.
     */
    public static ChatUser LoginUser=new ChatUser();
    /**
     * Shared base parameter map for server requests. DebugToServer, getUsersig and the
     * four-argument IsCanSendMsg write into it, and their entries stay in it for any later request
     * that sends this map.
     */
    public static Map<String, String> MybaseParams = new HashMap<>();
    /**
     * Application context stored by initIM; the message listener and DoReceviceMessage rely on it,
     * so it is null until initIM has run.
     */
    public static Context context=null;
    /**
     * Icon resource id passed to initIM, used for notifications shown while the app is in the
     * background.
     */
    public static int mic_launcher;


    /**
     * Stores the context and icon, then sets up the SDK only when running in the main process. The
     * listener registered here is what feeds incoming messages into the database and UI.
     */
    public static void initIM(Application app,int ic_launcher) {
        context=app.getApplicationContext();
        mic_launcher=ic_launcher;
        if (SessionWrapper.isMainProcess(app)) {
            //为保证 SDK 功能正常使用，请在主进程中初始化
            final int sdkAppID = Integer.parseInt(BaseUtils.GetServerResout(BaseConfig.IMSDKAPPID));
            TIMSdkConfig config = new TIMSdkConfig(sdkAppID)
                    .enableLogPrint(true)//选填项，false 表示关闭 log 的输出到控制台并以 Log.i 的方式输出到 logcat
                    .setLogLevel(3)//选填项，log 输出级别，共5个级别，可以指定log输出到控制台和文件的级别
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");//选填项，设置日志文件路径，
            // 如果不设置则日志输出在内部默认地址，共2个日志文件，一个用于 debug，一个用于 crash，
            // 错误日志只需要将这2个日志文件交给我们即可知道具体错误；设置后可以在相应目录中获取 log 文件，也可以调用以下方法获取
            TIMManager.getInstance().init(app, config);
            /* 必要步骤：
             * 在此登记接收消息监听，监听则可以接收在线消息
             * 此接口是可选的，如果不需要接收消息数据，可忽略此接口
             * */
            //新消息监听
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    MsgTable msginfo = null;
                    for (TIMMessage timMessage : list) {
                        // Messages whose sender equals LoginUser's id are skipped, so the user's
                        // own messages are neither saved twice nor announced.
                        if (timMessage != null && timMessage.getSender() != null
                                && !(timMessage.getSender().equals(LoginUser.getId()))) {
                            MsgTable shown = DoReceviceMessage(timMessage,context);
                            if (shown != null) msginfo = shown;
                        }
                    }
                    if(msginfo!=null){
                        // In the background a system notification is posted whose intent opens the
                        // chat activity for the sender. In the foreground no notification is
                        // shown; only an EventBus event is posted.
                        if(SystemUtil.isBackground(context)){
                            try {
                                // The chat activity is looked up by its class name from
                                // BuildConfig; if that class cannot be loaded, the notification is
                                // skipped and only the stack trace is printed.
                                Intent intent = new Intent(context, Class.forName(BuildConfig.ChatActivityClassName));
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("uid",msginfo.getFromUser().getId());
                                intent.putExtra("nickName",msginfo.getFromUser().getDisplayName());
                                intent.putExtra("userico",msginfo.getFromUser().getAvatarFilePath());
                                new NotificationUtils(context).sendNotification(msginfo.getFromUser().getDisplayName(),
                                        msginfo.getText(), intent, Integer.parseInt(msginfo.getMsgBoxID()),mic_launcher);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                        }else {
                            LogUtil.d("SendMsg13"+msginfo.toString());
                            // The event code depends on whether the chat activity is the one
                            // currently running: code 2 when it is not, code 6 when it is. Both
                            // events carry the message as JSON.
                            if(!SystemUtil.getRunningActivityName(context).equals(BuildConfig.ChatActivityClassName)) {
                                EventBus.getDefault().post(new MessageEvent(2, JSON.toJSONString(msginfo)));
                            }else {
                                EventBus.getDefault().post(new MessageEvent(6, JSON.toJSONString(msginfo)));
                            }
                        }
                    }
                    return false; //返回false,SDK 会通知业务侧处理消息，若返回true，SDK则不会通知业务侧的消息
                }
            });
        }
    }

    public static void setOfflinePush(Application app,int ic_launcher){
        // The offline push listener is only installed in the main process, matching the process
        // check in initIM.
        if (SessionWrapper.isMainProcess(app)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // The SDK shows the pushed notification only when the message's receive option
                    // is ReceiveAndNotify; every other option is dropped silently.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify){
                        //消息被设置为需要提醒
                        notification.doNotify(app.getApplicationContext(), ic_launcher);
                    }
                }
            });
        }
    }
    /**
     * Signs in with LoginUser's credentials, retrying on failure. Called with count 1, failures at
     * counts 1 to 5 retry at once with count+1. A failure at count 6 first fetches a new userSig
     * and then retries as count 7. A failure at count 7 stops. Failures and successes at counts 5
     * and above are reported to the server.
     */
    public static void ImLogin(final int count){
        String currentUserId = TIMManager.getInstance().getLoginUser();
        // Returns at once if the SDK already has a signed-in user, so repeated calls do not start
        // parallel logins.
        if (!TextUtils.isEmpty(currentUserId)&&currentUserId!=null) {//已经登录了不重复登录
            return;
        }
        String userId=LoginUser.getId();
        String usersig=LoginUser.getUserSig();
        // Without an id or a signature there is nothing to sign in with, so the call ends without
        // any callback.
        if(userId==null||usersig==null){//未绑定账号不需要
            return;
        }else {
            TIMManager.getInstance().login(userId, usersig, new TIMCallBack() {
                @Override
                public void onError(int code, String errorMsg) {
                    //错误码code和错误描述errorMsg，可用于定位请求失败原因
                    //错误码code含义请参见错误码表
                    //错误信息
                    if(count > 4){
                        DebugToServer("第"+count+"次登录失败： "+code+errorMsg);
                    }
                    int disCount=count;
                    if(disCount<=5){
                        ++disCount;
                        ImLogin(disCount);
                    }else if(disCount>5&&disCount<7){
                        // Only count 6 reaches this branch: the retry waits for the refreshed
                        // signature, and if fetching it fails, the retry chain ends there.
                        getUsersig(LoginUser.getId(), new OnHttpServerReoultListener() {
                            @Override
                            public void onSuccess(Basebean basebean) {
                                int disCount=count;
                                ++disCount;
                                ImLogin(disCount);
                            }

                            @Override
                            public void onFail(Basebean basebean) {
                                if(basebean!=null){
                                    DebugToServer("获取getUsersig失败 "+basebean.toString());
                                }
                            }
                        });
                    }

                }

                @Override
                public void onSuccess() {
                    if(count > 4){
                        DebugToServer("第"+count+"次登录成功 ");
                    }
                    // A successful login deletes the locally stored chat history through
                    // DbInstance.
                    DbInstance.DbDeleteHistoryMessages(); //清除历史聊天记录
                }
            });
        }
    }

    /**
     * Performs a single login attempt without retries and reports the outcome to the listener. If
     * a user is already signed in, or the credentials are missing, it returns without calling the
     * listener at all.
     */
    public static void ImReLogin(final OnReoultListener listener) {
        String currentUserId = TIMManager.getInstance().getLoginUser();
        if (!TextUtils.isEmpty(currentUserId)&&currentUserId!=null) {//已经登录了不用调用登录接口
            return;
        }
        String userId=LoginUser.getId();
        String usersig=LoginUser.getUserSig();
        if(userId==null||usersig==null){//未绑定账号不需要
            return;
        }else {
            TIMManager.getInstance().login(userId, usersig, new TIMCallBack() {
                @Override
                public void onError(int code, String errorMsg) {
                    listener.onFail(code, errorMsg);
                }

                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }
            });
        }
    }
    //上报系统函数
    public static void DebugToServer(String error){
        MybaseParams.put("thread",error);
        MybaseParams.put("throwable",error);
        SysApi.UpError(MybaseParams);
    }

    //处理收到的消息
    public static MsgTable DoReceviceMessage(TIMMessage msg,Context context){
        // The blacklist is loaded once per message, before the element loop, and then reused for
        // every element.
        List<BlackUserTable> userlist=DbInstance.Db_getBlackUser(); //从数据库获取黑名单
        MsgTable result=null;
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            if(elem.getType() == TIMElemType.Custom){
                TIMCustomElem custom=(TIMCustomElem)elem;
                // The element bytes are turned into a String with the platform default charset and
                // then passed through BaseUtils.GetServerResout before parsing. SendMsg encodes
                // outgoing data with BaseUtils.PutServerData.
                String content= BaseUtils.GetServerResout(new String(custom.getData()));
                if(content!=null&& !TextUtils.isEmpty(content)){
                    MsgTable mMsg = JSON.parseObject(content,MsgTable.class);
                    if(mMsg!=null){
                        boolean isBlackUser=false;
                        if(userlist!=null){//如果本地有黑名单
                            for (BlackUserTable blackUser:userlist
                                    ) {
                                // Keeps scanning after a match; any single matching uid marks the
                                // element as hidden.
                                if(blackUser.getUid().equals(mMsg.getUid())){
                                    isBlackUser=true;
                                }
                            }
                        }
                        // Type 21 elements are never shown. When they carry giftimg "1" plus a
                        // gift count and gift id, they update a cached balance instead.
                        if(mMsg.getType()==21
                                ||mMsg.getType()==21){ //该类消息不需要显示给用户
                            isBlackUser=true;
                            if(mMsg!=null&&mMsg.getGiftimg()!=null&&mMsg.getGiftimg().equals("1")&&mMsg.getGiftcount()!=null&&mMsg.getGiftid()!=null){
                                String radius=mMsg.getGiftcount();
                                // A gift id of "1" stores the count through UserCache.setDaynum;
                                // any other id stores it through setZuanshi. Event code 8 is then
                                // posted so listeners can refresh.
                                if(mMsg.getGiftid().equals("1")){//支付方式是日钻
                                    UserCache.setDaynum(radius);
                                }else {//支付方式是钻石
                                    UserCache.setZuanshi(radius);
                                }
                                EventBus.getDefault().post(new MessageEvent(8));
                            }
                        }
                        if(!isBlackUser){ //不是黑名单，可显示
                            if(mMsg.getType()!=0){
                                // Incoming types are shifted by one before saving, so received
                                // type 3 is stored as 4. After the shift, types 3 to 8 trigger a
                                // download, which means received types 2 to 7.
                                mMsg.setType(mMsg.getType()+1);  //文本消息类型为0，其他类型在此进行矫正
                            }
                            // The local media path starts out as the server URL, so the UI has a
                            // usable path before any download finishes. downloadFile later swaps
                            // in the local file.
                            mMsg.setMediaFilePath(mMsg.getMediaFileServerPath());
                            // The message is saved before its download starts, because
                            // downloadFile updates the saved row by its message id.
                            DbInstance.DbSaveMessage(mMsg,mMsg.getFromUser(),LoginUser.getId()); //保存到数据库
                            if(mMsg!=null&&(mMsg.getType() == 4 || mMsg.getType() == 3)){
                                downloadFile(mMsg,context);
                            }else if(mMsg!=null&&(mMsg.getType() == 7 || mMsg.getType() == 8)){
                                downloadFile(mMsg,context);

                            }else if(mMsg.getType() == 5 || mMsg.getType() == 6){
                                downloadFile(mMsg,context);
                            }

                            result=mMsg;
                        }
                    }
                }
            }
        }
        return  result;
    }



    /**
     * Starts an asynchronous download and returns the same msginfo right away, before the download
     * ends. On success, the local path is written to the object and to the database, and event
     * code 1 is posted with the updated message. Progress and failures are ignored, so a failed
     * download leaves the server URL as the media path.
     */
    public static MsgTable downloadFile(final MsgTable msginfo,Context context) {
        final String FileUrl=msginfo.getMediaFileServerPath();
        DownloadUtil.get().downloadFileCache(FileUrl, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                // 下载完成进行相关逻辑操作
                if(savePath != null){
                    msginfo.setMediaFilePath(savePath);
                    DbInstance.UpdateMediaFilePath(msginfo.getMsgId(),savePath);
                    EventBus.getDefault().post(new MessageEvent(1, JSON.toJSONString(msginfo)));
                }
            }

            @Override
            public void onDownloading(double progress) {

            }

            @Override
            public void onDownloadFailed(String error) {
            }
        });
        return  msginfo;

    }
    /**
     * Signs out of the SDK; both callbacks are empty, so no caller learns whether logout
     * succeeded.
     */
    public static void Logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }

        });
    }
    /**
     * Callback for the app's HTTP requests. onFail gets null when the request itself failed, and
     * the server's parsed Basebean when the server answered without success.
     */
    public interface OnHttpServerReoultListener {
        /**
         * @param data Basebean
         */
        void onSuccess(Basebean data);
        void onFail(Basebean data);
    }

    /**
     * Saves the message locally before sending it, so the local record exists even when sending
     * fails. The message is serialized to JSON, encoded with BaseUtils.PutServerData, and sent as
     * a custom element in a one-to-one conversation with touser. The listener gets the SDK's error
     * code and description, or success.
     */
    public static void SendMsg(ChatUser touser, MsgTable msg, final OnReoultListener listener){
        DbInstance.DbSaveMessage(msg,touser,LoginUser.getId());

        String sendContent=BaseUtils.PutServerData(JSON.toJSONString(msg));

        TIMMessage imMsg = new TIMMessage();
        // 自定义消息，data标识消息标题
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes() uses the platform default charset, which is the same charset the receiving
        // side uses with new String in DoReceviceMessage.
        elem.setData(sendContent.getBytes());
        //1.获取会话 单聊（C2C），群聊（Group）
        String id=touser.getId();
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C, //会话类型：单聊
                id);    //会话对方用户帐号
      imMsg.addElement(elem);
        //添加离线推送功能
        TIMMessageOfflinePushSettings offlinePushSettings = new TIMMessageOfflinePushSettings();
        // 消息开启离线推送
        offlinePushSettings.setEnabled(true);
        //离线推送消息描述
        offlinePushSettings.setDescr(msg.getText());
        // The offline push payload carries fixed values: level 15 and task "TASK15", encoded as
        // UTF-8 JSON. If encoding throws, the push settings are simply left without this payload.
        JSONObject obj = new JSONObject();
        try {
            obj.put("level", 15);
            obj.put("task","TASK15");
            offlinePushSettings.setExt(obj.toString().getBytes("utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //Android 自定义设置
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        // msg's fromUser must be set before calling, because its display name becomes the Android
        // push title.
        androidSettings.setTitle(msg.getFromUser().getDisplayName());
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        offlinePushSettings.setAndroidSettings(androidSettings);
        //iOS 自定义设置
        TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
        // 通知开启角标
        iosSettings.setBadgeEnabled(true);
        // 添加离线推送配置
        imMsg.setOfflinePushSettings(offlinePushSettings);
        //2.发送消息
        conversation.sendMessage(imMsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code，错误描述desc，可用于定位请求失败原因
                //错误码code列表请参见错误码表
                listener.onFail(code,desc);

            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                listener.onSuccess();
            }
        });

    }

    /**
     * Greets other on behalf of the given user. The server is asked first, with senduid included.
     * On approval, hellolistener is told of success before sending, the "Hi!" text is replaced by
     * the text the server returned, and SendMsg's outcome is ignored.
     */
    public static void SayHello(ChatUser other,ChatUser user,Context context,OnHttpServerReoultListener hellolistener) {
        final MsgTable  msg = new MsgTable("Hi!", 19);
        msg.setTimestamp(TimeUtil.getSecondTimestamp());
        msg.setFromUser(user);
        msg.setTimeString(TimeUtil.FormatTimestampToText(msg.getTimestamp()));
        // The status is set to SEND_SUCCEED in advance, so the row that SendMsg saves is already
        // marked as sent before the SDK answers.
        msg.setmMsgStatus("SEND_SUCCEED");
        IsCanSendMsg(msg,other.getId(),user, new OnHttpServerReoultListener() {
            @Override
            public void onSuccess(Basebean data) {
                hellolistener.onSuccess(data);
                msg.setText(data.getMsg()); //预设文本
                SendMsg(other, msg, new OnReoultListener() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onFail(int code, String descr) {
                    }
                });
            }
            @Override
            public void onFail(Basebean data) {
                hellolistener.onFail(data);
            }
        });



    }
    /**
     * Same as the four-argument SayHello, but the sender is LoginUser and the check uses the
     * shared parameter map, without a senduid.
     */
    public static void SayHello(ChatUser other,OnHttpServerReoultListener hellolistener) {
        final MsgTable  msg = new MsgTable("Hi!", 19);
        msg.setTimestamp(TimeUtil.getSecondTimestamp());
        msg.setFromUser(LoginUser); //这里是调用函数的用户信息则用全局的loginuser
        msg.setTimeString(TimeUtil.FormatTimestampToText(msg.getTimestamp()));
        msg.setmMsgStatus("SEND_SUCCEED");
        IsCanSendMsg(msg,other.getId(), new OnHttpServerReoultListener() {
            @Override
            public void onSuccess(Basebean data) {
                hellolistener.onSuccess(data);
                msg.setText(data.getMsg()); //预设文本
                SendMsg(other, msg, new OnReoultListener() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onFail(int code, String descr) {
                    }
                });
            }
            @Override
            public void onFail(Basebean data) {
                hellolistener.onFail(data);
            }
        });



    }

    /*
   * 更新登录用户腾讯IM签名usersig
   * */
    public static void getUsersig( final String uid, final OnHttpServerReoultListener listener) {
        MybaseParams.put("uid",uid);
        SettingApi.getUsersig(MybaseParams, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                // A transport failure hands null to onFail, so listeners must check for null
                // before using the argument.
                listener.onFail(null);
            }

            @Override
            public void onResponse(int code, String content) {
                Basebean result = JSON.parseObject(content, Basebean.class);
                if (result.getIsSucceed().equals("1")) {
                    LoginUser.setUserSig(JSON.parseObject(content).getString("userSig"));
                    listener.onSuccess(result);
                } else {
                    listener.onFail(result);
                }
            }
        });

    }
/*
  *询问是否可以发送消息
  *  */
    public static  void IsCanSendMsg(MsgTable msg,  String touid,final OnHttpServerReoultListener listener){
        MybaseParams.put("to_uid",touid);
        // The message's JSON fields overwrite any earlier values in the shared map that use the
        // same keys.
        MybaseParams.putAll(BaseUtils.JsonToMap(JSON.toJSONString(msg)));//content
        HttpUtils.HttpPostMapparams(BaseConfig.ImMsg_SendMsg, MybaseParams, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                listener.onFail(null);
            }

            @Override
            public void onResponse(int code, String content) {
                Basebean result = JSON.parseObject(content, Basebean.class);
                if (result.getIsSucceed().equals("1")) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(result);
                }
            }
        });

    }
    /*
  *询问是否可以发送消息
  *  */
    public static  void IsCanSendMsg(MsgTable msg,  String touid,ChatUser user,final OnHttpServerReoultListener listener){
        Map<String, String> MybaseParams = new HashMap<>(TimInstance.MybaseParams); //a copy, so senduid does not stay for later requests
        MybaseParams.put("to_uid",touid);
        MybaseParams.put("senduid",user.getId());
        MybaseParams.putAll(BaseUtils.JsonToMap(JSON.toJSONString(msg)));//content
        HttpUtils.HttpPostMapparams(BaseConfig.ImMsg_SendMsg, MybaseParams, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                listener.onFail(null);
            }

            @Override
            public void onResponse(int code, String content) {
                Basebean result = JSON.parseObject(content, Basebean.class);
                if (result.getIsSucceed().equals("1")) {
                    listener.onSuccess(result);
                } else {
                    listener.onFail(result);
                }
            }
        });
    }

    /**
     * Callback for SDK operations: SendMsg and ImReLogin pass the SDK's error code and description
     * to onFail.
     */
    public interface OnReoultListener {
        void onFail(int code, String descr);
        void onSuccess();
    }

}
