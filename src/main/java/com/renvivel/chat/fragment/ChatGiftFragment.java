/*
 * Shows a paged grid of gifts inside a chat screen and sends the chosen gift to the other user.
 * onCreateView builds the view once and attaches the memo and id labels to the shared click
 * manager. It then starts getGiftList, which draws the pages from a cached list and again from the
 * server list when that arrives. Tapping a grid cell writes that gift's id into gift_id. The send
 * button looks the id up in ListGifts, wraps the gift in a MessageInfo and passes it to
 * SendMsgGift, which posts it on EventBus only after the server reports success.
 */
package com.renvivel.chat.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.Utils;
import com.renvivel.View.BuyzuanshiActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.chat.adapter.GiftGridViewAdapter;
import com.renvivel.chat.adapter.GiftPagerAdapter;
import com.renvivel.chat.base.BaseFragment;
import com.renvivel.chat.enity.MessageInfo;
import com.renvivel.chat.util.GlobalOnItemClickManagerUtils;
import com.renvivel.chat.widget.IndicatorView;
import com.renvivel.config.Config;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.GetGiftListBean;
import com.dratelor.publicutils.entity.GiftBean;
import com.dratelor.publicutils.entity.SendGiftbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChatGiftFragment extends BaseFragment{
    @BindView(R.id.fragment_chat_vp)
    ViewPager fragmentChatVp;
    @BindView(R.id.fragment_chat_group)
    IndicatorView fragmentChatGroup;
    @BindView(R.id.gift_memo)
    TextView gift_memo;
    @BindView(R.id.gift_send)
    TextView gift_send;
    @BindView(R.id.gift_id)
    TextView gift_id;

    private View rootView;
    private GiftPagerAdapter giftPagerAdapter;

    /**
     * Filled from the cached or the server gift list; initGifts and the send click both read it.
     */
    private List<GiftBean> ListGifts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, bound and loaded only once per fragment instance; later calls
        // return the kept rootView without binding or requesting the list again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_gift, container, false);
            ButterKnife.bind(this, rootView);
            // The shared click manager writes the tapped gift's description into gift_memo and its
            // id into gift_id; the send click below reads gift_id back.
            GlobalOnItemClickManagerUtils.getInstance(getContext()).attachTogiftText(gift_memo,gift_id);
           gift_send.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   String toUid=ChatActivity.otheruid;
                   // An empty gift_id means no grid cell has been tapped yet, so only a toast is
                   // shown and nothing is sent.
                   if (!TextUtils.isEmpty(String.valueOf(gift_id.getText()))){
                       String gid = String.valueOf(gift_id.getText());
                       int giftPos = 0;
                       // Finds the position of the gift whose id string equals the selected id.
                       for (int i=0;i<ListGifts.size();i++){
                           if (ListGifts.get(i).getId().equals(gid)){
                               giftPos = i;
                               break;
                           }
                       }
                       GiftBean giftBean = ListGifts.get(giftPos);
                       String Gift_typeid = giftBean.getId();
                       MessageInfo messageInfo = new MessageInfo();
                       messageInfo.setContent(giftBean.getTitle());
                       messageInfo.setMsgtype("4");
                       // Diyfield carries the gift id, which SendMsgGift reads back as the typeid
                       // parameter; the recipient comes from ChatActivity's static otheruid.
                       messageInfo.setDiyfield(Gift_typeid);
                       messageInfo.setImageUrl(giftBean.getImg());
                       messageInfo.setUid(toUid);
                       SendMsgGift(messageInfo);
                   }else{
                       toastShow("請選擇要曾送的禮物");
                   }
               }
           });
            getGiftList();
        }
        return rootView;
    }

    /**
     * Asks the server to send one gift. The base parameters plus touid, a fixed content text and
     * typeid are serialised to JSON, passed through Utils.PutServerData and posted as the single
     * Config.HTTPSING field. The reply goes through Utils.GetServerResout before it is parsed.
     */
    private void SendMsgGift(final MessageInfo messageInfo){
        String typeid=messageInfo.getDiyfield();
        Map<String, String> param = Config.GetBaseParams();
        param.put("touid", messageInfo.getUid());
        param.put("content","禮物訊息");
        param.put("typeid", typeid);
        String jsstr = JSON.toJSONString(param);
        String sign = Utils.PutServerData(jsstr);
        OkHttpUtils
                .post()
                .url("https://chatserver.example/Msg/sendgift")
                .addParams(Config.HTTPSING, sign)
                .build()
                .execute(new Callback<SendGiftbean>() {
                    @Override
                    public SendGiftbean parseNetworkResponse(Response response, int id) throws Exception {
                        // An empty decoded string yields null, which onResponse treats as a
                        // failure.
                        String str = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(str)) {
                            return JSON.parseObject(str,SendGiftbean.class);
                        }
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The server may have charged the gift already, so it is not sent again:
                        // the user is told it failed.
                        toastShow(BaseApplication.getInstance().getString(R.string.caozuocuowu));
                    }
                    @Override
                    public void onResponse(SendGiftbean response, int id) {
                        // A failure is a null bean, a missing isSucceed or any value other than
                        // "1". A dialog appears only when the server also sent a message, and its
                        // positive button opens BuyzuanshiActivity; without a message the failure
                        // shows nothing.
                        if(response==null||TextUtils.isEmpty(response.getIsSucceed())|| !response.getIsSucceed().equals("1")){
                            if (response!=null&&response.getMsg()!=null){
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.chongzhi)
                                        .setMessage(response.getMsg())
                                        .setNegativeButton(cn.jiguang.imui.R.string.quxiao, null)
                                        .setPositiveButton(R.string.chongzhi, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(new Intent(getContext(), BuyzuanshiActivity.class));
                                            }
                                        })
                                        .show();
                            }
                        }else{
                            // On success the cached diamond balance is set to the points the
                            // server returned. The MessageInfo is then posted on the default
                            // EventBus for any subscriber, and a toast confirms the send.
                            UserCache.setZuanshi(response.getPoints());
                            EventBus.getDefault().post(messageInfo);
                            toastShow("已送出");
                        }
                    }
                });
    }

    /**
     * Links the pager to the page indicator and then builds the pages. It runs each time a gift
     * list is loaded, whether from the cache or from the server.
     */
    private void initWidget() {
        fragmentChatVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can move from it to the newly selected
            // one, for example from page 0 to page 2 after a jump.
            int oldPagerPos = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                fragmentChatGroup.playByStartPointToNext(oldPagerPos, pos);
                oldPagerPos = pos;

            }
        });
        initGifts();
    }
    /**
     * Splits ListGifts into pages of ten gifts, with one five-column GridView per page, and gives
     * the pager the page size.
     */
    private void initGifts() {
        int screenWidth = BaseApplication.screenWidth;
        int spacing = com.renvivel.chat.util.Utils.dp2px(getActivity(), 12.0F);
        // With screenWidth 1080 and spacing 36, itemWidth is (1080 - 144) / 3 = 312 and gvHeight
        // is 312 * 2 + 144 = 768, the height of two rows plus spacing.
        int itemWidth = (screenWidth - spacing * 4) / 3;
        int gvHeight = itemWidth * 2 + spacing * 4;

        List<GridView> gvs = new ArrayList<GridView>();
        List<GiftBean> Gifts = new ArrayList<GiftBean>();
        for (int i = 0; i < ListGifts.size(); i++) {
            Gifts.add(ListGifts.get(i));
            // Each full page of ten is turned into a grid and a new list is started. For example,
            // 23 gifts give pages of 10, 10 and 3, and the last page is added after the loop.
            if (Gifts.size() == 10) {
                GridView gv = createGiftGridView(Gifts, screenWidth, spacing, itemWidth, gvHeight);
                gvs.add(gv);
                Gifts = new ArrayList<GiftBean>();
            }
        }

        if (Gifts.size() > 0) {
            GridView gv = createGiftGridView(Gifts, screenWidth, spacing, itemWidth, gvHeight);
            gvs.add(gv);
        }
        // The indicator is initialised only for two or more pages; an empty ListGifts gives a
        // pager with no pages at all.
        if (gvs.size() > 1) {
            fragmentChatGroup.initIndicator(gvs.size());
        }
        giftPagerAdapter = new GiftPagerAdapter(gvs);
        fragmentChatVp.setAdapter(giftPagerAdapter);
        // The pager gets the same width and height as each page grid.
        fragmentChatVp.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, gvHeight));

    }
    /**
     * Creates one page with five columns, the given spacing used as both padding and cell gap, and
     * the singleton's click listener, so that a tap updates the selection and the labels attached
     * in onCreateView.
     */
    private GridView createGiftGridView(List<GiftBean> data, int screenWidth, int padding, int itemWidth,
                                             int gvHeight) {
        GridView gv = new GridView(getActivity());
        gv.setNumColumns(5);

        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        gv.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, gvHeight));
        GiftGridViewAdapter gridViewAdapter = new GiftGridViewAdapter(getActivity(), data, itemWidth);

        gv.setAdapter(gridViewAdapter);
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity())
                .getOnItemClickListener());
        return gv;
    }
    private void getGiftList()
    {
        // The server request starts first and runs asynchronously. Meanwhile a cached list, if it
        // parses, draws the pages at once, and the server reply later replaces ListGifts and draws
        // them again.
        getServerGiftList();
        String localmsgstr= PublicCache.getValue("getGiftList");
        Log.e("localmsgstr",localmsgstr+"a");
        if (!TextUtils.isEmpty(localmsgstr)){
            GetGiftListBean getGiftListBean=JSON.parseObject(localmsgstr,GetGiftListBean.class);
            if (getGiftListBean!=null){
                ListGifts = getGiftListBean.getLists();
                initWidget();
            }else{
                getServerGiftList();
            }
        }else {
            getServerGiftList();
        }
    }

    private void getServerGiftList()
    {
        // Fetches the gift list using only the signed base parameters.
        Map<String, String> param = Config.GetBaseParams();
        String jsstr = JSON.toJSONString(param);
        String sign = Utils.PutServerData(jsstr);
        OkHttpUtils
                .post()
                .url(Config.Gift_Lists+"")
                .addParams(Config.HTTPSING, sign)
                .build()
                .execute(new Callback<GetGiftListBean>() {
                    @Override
                    public GetGiftListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(str)) {
                            GetGiftListBean geLis=JSON.parseObject(str,GetGiftListBean.class);
                            if (geLis.getIsSucceed().equals("1")){
                                // The decoded string is cached under the same key getGiftList
                                // reads, and only when isSucceed is "1", so the cache holds the
                                // last successful list.
                                PublicCache.setValue("getGiftList",str);
                            }
                            return geLis;
                        }
                        return null;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toastShow(BaseApplication.getInstance().getString(R.string.caozuocuowu));
                    }
                    @Override
                    public void onResponse(GetGiftListBean response, int id) {
                        // Only a successful reply replaces ListGifts and rebuilds the pages; any
                        // other reply leaves the current grid unchanged.
                        if (response!=null && response.getIsSucceed().equals("1")){
                            ListGifts = response.getLists();
                            initWidget();
                        }
                    }
                });
    }


}
