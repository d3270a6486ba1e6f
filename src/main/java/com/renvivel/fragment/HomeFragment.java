/*
 * Shows two switchable home tabs: a scroll-paged list of nearby users with pull-to-refresh, and a
 * deck of swipeable user cards, each filled from its own paged POST endpoint. initView builds both
 * and wires the tab buttons. It loads the list's first page at once, but the deck's first page
 * only when its tab is first opened. Each request puts the base parameters plus a page number
 * through Utils.PutServerData, and each reply goes through Utils.GetServerResout before JSON
 * parsing. The list keeps page_xiangshang, the refresh widget's enabled flag and the adapter's
 * more-status in step, while the deck relies on page and isload.
 */
package com.renvivel.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Base.BaseFragment;
import com.renvivel.Utils.Postdata;
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.XianshangAdapter;
import com.renvivel.config.Config;
import com.renvivel.swipe.SwipeFlingBottomLayout;
import com.renvivel.swipe.UserAdapter;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.GetUserListbean;
import com.dratelor.publicutils.entity.Nearby;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.ToastUtils;
import com.zc.swiple.SwipeFlingView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment is its own listener for deck swipes, card clicks and the deck's bottom buttons, so
 * those callbacks below all act on the same userlist and mSwipeFlingView.
 */
public class HomeFragment extends BaseFragment implements SwipeFlingView.OnSwipeFlingListener, SwipeFlingBottomLayout.OnBottomItemClickListener, SwipeFlingView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.frame)
    SwipeFlingView mSwipeFlingView;
    @BindView(R.id.swipe_fling_bottom)
    SwipeFlingBottomLayout mBottomLayout;
    private UserAdapter mAdapter;
    /**
     * Cards shown by mAdapter; pages are only appended to it, so the Integer position the deck
     * passes to swipe callbacks indexes straight into this list.
     */
    private List<UserList> userlist = new ArrayList<>();
    private String TAG = "HomeFragment";
    /**
     * Gates every Log.d in the deck callbacks; with false they do nothing but their own work.
     */
    private boolean DEBUG = false;
    @BindView(R.id.tab)
    LinearLayout tab;
    @BindView(R.id.xianshang_TextView)
    TextView xianshang_TextView;
    @BindView(R.id.xiehou_TextView)
    TextView xiehou_TextView;
    @BindView(R.id.xianshang_content)
    RelativeLayout xianshang_content;
    @BindView(R.id.xiehou_content)
    RelativeLayout xiehou_content;

    /**
     * Set after the deck's first load request so that switching tabs again does not append the
     * same page twice.
     */
    private boolean initXiehou = false;

    @Override
    protected int GetThisView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        initXianshang();
        initXiehou();


        // Selects the list tab by swapping text colours and backgrounds and showing its content;
        // no request is made because the list loaded in initView.
        xianshang_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xianshang_TextView.setTextColor(Color.parseColor("#d75b7d"));
                xianshang_TextView.setBackgroundResource(R.drawable.shape_home_tab_left_on);
                xiehou_TextView.setTextColor(Color.parseColor("#FFFEFF"));
                xiehou_TextView.setBackgroundResource(R.drawable.shape_home_tab_right_off);
                xianshang_content.setVisibility(View.VISIBLE);
                xiehou_content.setVisibility(View.GONE);
            }
        });
        // Selects the deck tab the same way, mirrored, and may trigger the deck's first page.
        xiehou_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiehou_TextView.setTextColor(Color.parseColor("#d75b7d"));
                xiehou_TextView.setBackgroundResource(R.drawable.shape_home_tab_right_on);
                xianshang_TextView.setTextColor(Color.parseColor("#FFFEFF"));
                xianshang_TextView.setBackgroundResource(R.drawable.shape_home_tab_left_off);
                xianshang_content.setVisibility(View.GONE);
                xiehou_content.setVisibility(View.VISIBLE);
                // the card list is only loaded the first time its tab is shown
                if (!initXiehou){
                    showProgressDialog();
                    showList();
                    initXiehou = true;
                }
            }
        });

    }

    /**
     * Sets up the nearby list: the layout manager is shared with the scroll listener below, which
     * uses it to find the last visible row.
     */
    private void initXianshang() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        swipeRefreshWidget.setColorSchemeResources(cn.jiguang.imui.R.color.colorAccent, cn.jiguang.imui.R.color.colorAccent,
                cn.jiguang.imui.R.color.colorPrimary, cn.jiguang.imui.R.color.colorPrimaryDark, cn.jiguang.imui.R.color.colorAccent);
        rv.setLayoutManager(mLayoutManager);
        // The adapter wraps userlistxianshang itself, so every later change to that list needs a
        // notifyDataSetChanged to reach the screen.
        adapter = new XianshangAdapter(userlistxianshang,getContext());
        rv.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh stays disabled while the request is in flight so a second pull
                        // can't start an overlapping load. A non-null page response turns it back
                        // on, and so does a failure.
                        swipeRefreshWidget.setEnabled(false);
                        // Resetting to 1 sends the response down the branch that clears the list
                        // before filling it, replacing the old rows.
                        page_xiangshang = 1;
                        showList_xianshagn();

                    }
                }

        );

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops on the last item
                if (!swipeRefreshWidget.isRefreshing() && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == adapter.getItemCount()) {
                    // Refresh is disabled so a pull can't reset the page counter while this page
                    // loads. The adapter's more-status stays 2 until the page response or a
                    // failure sets it back to 1.
                    swipeRefreshWidget.setEnabled(false);
                    adapter.setMoreStatus(XianshangAdapter.LOADING_MORE);
                    // Advanced before the request so showList_xianshagn sends the new page number;
                    // onError steps it back if the request fails.
                    page_xiangshang++;
                    showList_xianshagn();
                }
            }
        });

        // The first page loads at once. Its progress dialog is dismissed by a page-1
        // response or a failure.
        showProgressDialog();
        showList_xianshagn();

    }
    /**
     * One-based page for the list; 1 means replace the rows, anything higher means append.
     */
    int page_xiangshang = 1;
    private List<Nearby> userlistxianshang = new ArrayList<>();
    private XianshangAdapter adapter;
    @BindView(R.id.nearby_rv)
    RecyclerView rv;
    @BindView(R.id.nearby_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Posts the list request: base parameters, the current pageNum and a fixed listtype,
     * serialised to JSON, encoded, and sent as the single Config.HTTPSING form field.
     */
    private void showList_xianshagn() {

        Map<String,String> map = Config.GetBaseParams();
        map.put("pageNum",page_xiangshang + "");
        map.put("listtype","fujin");

        String data = Utils.PutServerData(JSON.toJSONString(map));

        OkHttpUtils
                .post()
                .url("https://app.example/NewUserList/getXiangshang")
                .addParams(Config.HTTPSING,data)
                .build().
                execute(new Callback<GetUserListbean>() {
                    @Override
                    public GetUserListbean parseNetworkResponse(Response response, int id) throws Exception {
                        // The raw body is decoded before parsing; whatever GetServerResout returns
                        // decides whether a bean is built.
                        String str = Utils.GetServerResout(response.body().string());
                        GetUserListbean bean = null;
                        // An empty decoded body yields a null bean, which onResponse treats as an
                        // error.
                        if (!TextUtils.isEmpty(str)){
                            bean = JSON.parseObject(str,GetUserListbean.class);
                        }
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the wait as a page response does; the page that failed is asked
                        // for again by the next scroll.
                        if (page_xiangshang > 1) page_xiangshang--;
                        swipeRefreshWidget.setEnabled(true);
                        // All three waiting states are reset here, whichever of refresh, load-more
                        // or the first load started the request.
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(XianshangAdapter.PULLUP_LOAD_MORE);
                        dismissProgressDialog();
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(GetUserListbean response, int id) {
                        // A null bean leaves the list as it is and ends the wait as an error does.
                        if (response != null){

                            // Page 1 clears and refills the list and is the only branch that
                            // dismisses the progress dialog, so the dialog shown by initXianshang
                            // ends here or in onError.
                            if (page_xiangshang == 1){
                                userlistxianshang.clear();
                                for (int i = 0;i < response.getListUser().size();i++){
                                    userlistxianshang.add(response.getListUser().get(i));
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshWidget.setEnabled(true);
                                swipeRefreshWidget.setRefreshing(false);
                                dismissProgressDialog();
                            }else{
                                for (int i = 0;i < response.getListUser().size();i++){
                                    userlistxianshang.add(response.getListUser().get(i));
                                }
                                swipeRefreshWidget.setEnabled(true);
                                adapter.setMoreStatus(XianshangAdapter.PULLUP_LOAD_MORE);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // onError reads neither its call nor its exception, so passing nulls
                            // gives the same cleanup as a network failure.
                            onError(null, null, id);
                        }
                    }


                });

    }

    /**
     * Wires the deck only; it stays empty until the tab's first showList call adds cards to
     * userlist.
     */
    private void initXiehou() {
        mAdapter = new UserAdapter(getActivity(), userlist);
        mSwipeFlingView.setAdapter(mAdapter);
        mSwipeFlingView.setOnSwipeFlingListener(this);
        mSwipeFlingView.setOnItemClickListener(this);
        mBottomLayout.setOnBottomItemClickListener(this);
    }
    /**
     * One-based page for the deck; the first request sends 1 and onAdapterAboutToEmpty raises it
     * before each further request.
     */
    int page = 1;
    /**
     * Overwritten with the size of each deck page received; its starting value is 20.
     */
    int countnum = 20;
    /**
     * Set when a card request starts and cleared once its body has been read, before onResponse
     * runs, or when it fails. While it is set, no further page is asked for.
     */
    boolean isload = false;

    /**
     * Requests one deck page and appends its cards; unlike the list, nothing here ever clears
     * userlist.
     */
    private void showList() {
        isload = true;

        Map<String,String> map = Config.GetBaseParams();
        map.put("pageNum",page + "");

        String data = Utils.PutServerData(JSON.toJSONString(map));

        OkHttpUtils
                .post()
                .url("https://app.example/NewUserList/getYuanfen")
                .addParams(Config.HTTPSING,data)
                .build().
                execute(new Callback<GetUserListbean>() {
                    @Override
                    public GetUserListbean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = Utils.GetServerResout(response.body().string());
                        // Cleared as soon as the body is read, even if it then parses to a null
                        // bean.
                        isload = false;
                        GetUserListbean bean = null;
                        // Logs the whole okhttp Response, serialised with fastjson, at error level
                        // on every deck reply.
                        Log.e("GetUserListbean1",JSON.toJSONString(response));
                        if (!TextUtils.isEmpty(str)){
                            bean = JSON.parseObject(str,GetUserListbean.class);
                        }
                        return bean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed request ends the wait; the next about-to-empty asks for the
                        // same page again.
                        isload = false;
                        // Same step-back as the list: a failed page 4 returns to 3, and the next
                        // about-to-empty raises it to 4 again.
                        if (page > 1) page--;
                        dismissProgressDialog();
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(GetUserListbean response, int id) {
                        if (response != null){
                            countnum = response.getListYuanfen().size();
                            // Cards are added in order after the existing ones, so positions of
                            // cards already in the deck keep pointing at the same users.
                            for (int i = 0;i < response.getListYuanfen().size();i++){
                                userlist.add(response.getListYuanfen().get(i));
                            }
                            mAdapter.notifyDataSetChanged();
                            // Also ends the dialog shown by the first tab click; later pages
                            // arrive without one, so this dismissal does nothing visible for them.
                            dismissProgressDialog();
                        } else {
                            onError(null, null, id);
                        }
                    }


                });
    }


    /**
     * The drag, exit and scroll callbacks from here on only log when DEBUG is set; they change no
     * state.
     */
    @Override
    public void onStartDragCard() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onStartDragCard");
        }
    }

    @Override
    public void onPreCardExit() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onPreCardExit");
        }
    }

    @Override
    public void onTopCardViewFinish() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onTopCardViewFinish");
        }
    }

    @Override
    public boolean canLeftCardExit() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView canLeftCardExit");
        }
        return true;
    }

    @Override
    public boolean canRightCardExit() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView canRightCardExit");
        }
        return true;
    }

    @Override
    public void onLeftCardExit(View view, Object object, boolean selectAnima) {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onLeftCardExit");
        }
    }

    @Override
    public void onRightCardExit(View view, Object object, boolean selectAnima) {
        int pos = (int) object;
        if (pos < userlist.size()){
            Postdata.Yueta(userlist.get(pos).getUser(), new Postdata.SayHelloOnCommonListener() {
                @Override
                public void onSuccess(Basebean basebean) {
                    ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));

                }
                @Override
                public void onFail(Basebean basebean) {

                    ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                }
            });
        }
    }

    @Override
    public void onSuperLike(View view, Object object, boolean selectAnima) {
        int pos = (int) object;

        Postdata.guanzhu(userlist.get(pos).getUser().getId(),new Postdata.OnCommonListener() {
            @Override
            public void onSuccess() {
                ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.guanzhu));

            }

            @Override
            public void onFail() {

            }
        });


        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onSuperLike");
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onAdapterAboutToEmpty");
        }
        // The page is advanced before the request so the next page is appended rather than fetched
        // again. While a page is loading, a repeated call asks for nothing.
        if (!isload) {
            page++;
            showList();
        }



    }

    @Override
    public void onAdapterEmpty() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onAdapterEmpty");
        }
    }

    @Override
    public void onScroll(View view, float scrollProgressPercent) {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onScroll " + scrollProgressPercent);
        }
    }

    @Override
    public void onEndDragCard() {
        if (DEBUG) {
            Log.d(TAG, "SwipeFlingView onEndDragCard");
        }
    }

    @Override
    public void onComeBackClick() {
        mSwipeFlingView.selectComeBackCard(true);
    }

    @Override
    public void onSuperLikeClick() {
        mSwipeFlingView.selectSuperLike(false);
    }

    @Override
    public void onLikeClick() {
        mSwipeFlingView.selectRight(false);
    }

    @Override
    public void onUnLikeClick() {
        mSwipeFlingView.selectLeft(false);
    }

    @Override
    public void onItemClicked(int itemPosition, Object dataObject) {
        if (DEBUG) {
            Log.d(TAG, "onItemClicked itemPosition:" + itemPosition);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
