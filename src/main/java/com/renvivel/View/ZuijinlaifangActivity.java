/*
 * Shows the users returned by the getSeeMeList endpoint in a paged RecyclerView. Pull-to-refresh
 * reloads page 1, and stopping at the last row loads the next page. The scroll listener, the
 * refresh listener and the showList callbacks share page, totalCount, pageSize and the row list.
 * The refresh widget's enabled flag acts as the pending-request lock: each trigger disables it
 * before calling showList, and every callback enables it again. initView sets the layout manager
 * and adapter before the first showList, because the callbacks notify the adapter.
 */
package com.renvivel.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.ZuijinlaifangAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.GetFollowListbean;
import com.dratelor.publicutils.entity.UserList;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZuijinlaifangActivity extends BaseActivity {

    @BindView(R.id.message_rv)
    RecyclerView rv;
    @BindView(R.id.message_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.no_msg)
    LinearLayout no_msg;
    private LinearLayoutManager mLayoutManager;
    /**
     * page counts from 1. A refresh resets it to 1, reaching the end raises it by one before a
     * load, and a failed load lowers it again when it is above 1.
     */
    int page = 1;
    /**
     * Both come from the last response that held rows. While totalCount is 0, the scroll handler
     * computes no further pages.
     */
    int totalCount = 0, pageSize = 0;

    private ZuijinlaifangAdapter adapter;
    /**
     * Rows shown by the adapter, which receives this list when it is built. Page 1 responses
     * replace its contents and later pages append to it, each followed by notifyDataSetChanged.
     */
    private List<UserList> ListUser = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zuijinlaifang;
    }

    @Override
    protected void initView() {
        ToolBarInit();
        swipeRefreshWidget.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        adapter = new ZuijinlaifangAdapter(ListUser, this);
        adapter.setOnItemClickListener(new ZuijinlaifangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserList bean = ListUser.get(position);

            }
        });

        rv.setAdapter(adapter);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh gesture is disabled while loading so a second refresh cannot start.
                // It is re-enabled when the request ends, whatever its answer.
                swipeRefreshWidget.setEnabled(false);
                page = 1;
                showList();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Position of the last visible row, updated on every scroll movement so the idle check
            // uses the newest value.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More rows load only when scrolling has stopped, no refresh is running, no load
                // is pending (refresh disabled), and the last visible row is the adapter's last
                // item.
                if (!swipeRefreshWidget.isRefreshing() && swipeRefreshWidget.isEnabled() && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == adapter.getItemCount()) {
                    // page is raised before the bound check, so the request showList sends carries
                    // the next page number.
                    page++;
                    // Example: totalCount 25 and pageSize 10 give 34/10+1 = 4, so pages 2 and 3
                    // are requested but page 4 is not. With totalCount 0, no further page loads.
                    int totalPage = totalCount == 0 ? 0 : (totalCount + pageSize - 1) / pageSize + 1;
                    if (page < totalPage) {
                        // Disabling refresh here also blocks another load-more, since the idle
                        // check requires the widget to be enabled. The footer switches to its
                        // loading state.
                        swipeRefreshWidget.setEnabled(false);
                        adapter.setMoreStatus(ZuijinlaifangAdapter.LOADING_MORE);
                        showList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // This dialog is dismissed when the request ends.
        showProgressDialog();
        // The first load runs with page 1, so its rows replace the list.
        showList();
    }


    /**
     * Posts the current page to the server and updates the list from the answer. Success, error
     * and a null answer each enable pull-to-refresh again, stop the spinner and return the footer
     * to its pull-up state. This releases the lock that was set before the call.
     */
    private void showList() {
        Map<String, String> param = Config.GetBaseParams();
        param.put("pageNum", String.valueOf(page));
        String data = Utils.PutServerData(JSON.toJSONString(param));
        OkHttpUtils.post().url("https://api.example/NewSpace/getSeeMeList")
                .addParams(Config.HTTPSING, data).build()
                .execute(new Callback<GetFollowListbean>() {
                    @Override
                    public GetFollowListbean parseNetworkResponse(Response response, int id) throws Exception {
                        // An empty decoded body yields null. onResponse then only resets the
                        // refresh state.
                        String res = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(res)) {
                            return JSON.parseObject(res, GetFollowListbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request ends the wait and tells the user; a failed later page
                        // is asked for again on the next stop at the end.
                        dismissProgressDialog();
                        if (page > 1) page--;
                        swipeRefreshWidget.setEnabled(true);
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(ZuijinlaifangAdapter.PULLUP_LOAD_MORE);
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(GetFollowListbean listbean, int id) {
                        dismissProgressDialog();
                        swipeRefreshWidget.setEnabled(true);
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(ZuijinlaifangAdapter.PULLUP_LOAD_MORE);
                        if (listbean != null) {
                            // Only a non-empty row list updates the totals. An empty later page
                            // leaves the rows and the totals unchanged.
                            if (null != listbean.getListSeeMe() && listbean.getListSeeMe().size() > 0) {
                                totalCount = listbean.getTotalCount();
                                pageSize = listbean.getPageSize();
                                // Page 1 replaces every row, as after a pull-to-refresh. For
                                // example, a refresh returning 10 rows drops any rows appended
                                // earlier from pages 2 and 3.
                                if (page == 1) {
                                    ListUser.clear();
                                    for (int i = 0; i < listbean.getListSeeMe().size(); i++)
                                        ListUser.add(listbean.getListSeeMe().get(i));
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshWidget.setEnabled(true);
                                    swipeRefreshWidget.setRefreshing(false);
                                } else {
                                    for (int i = 0; i < listbean.getListSeeMe().size(); i++)
                                        ListUser.add(listbean.getListSeeMe().get(i));
                                    swipeRefreshWidget.setEnabled(true);
                                    adapter.setMoreStatus(ZuijinlaifangAdapter.PULLUP_LOAD_MORE);
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page == 1) {
                                // An empty first page hides the list together with its refresh
                                // gesture and shows the no_msg view instead.
                                swipeRefreshWidget.setVisibility(View.GONE);
                                no_msg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * The title is set on a separate TextView, and the Toolbar's own title is blanked. The
     * navigation icon finishes the activity.
     */
    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) findViewById(R.id.toolbarTitle);
        tv.setText(R.string.zuijinlaifang);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
