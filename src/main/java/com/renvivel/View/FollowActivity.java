/*
 * Shows a paged list of users fetched from the getFollowUser endpoint, in a RecyclerView with
 * pull-to-refresh. Pull-to-refresh reloads page 1, and stopping at the end of the list loads the
 * next page. Both paths go through showList, whose callback replaces or extends the shared
 * ListUser and updates the adapter. The refresh widget's enabled state doubles as the flag for a
 * request in flight. totalCount and pageSize from the last reply that held users decide how many
 * pages exist. Tapping a user opens UserspaceActivity with that user's id and nickname.
 */
package com.renvivel.View;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.FollowAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.GetFollowListbean;
import com.dratelor.publicutils.entity.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FollowActivity extends BaseActivity {
    @BindView(R.id.message_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.message_rv)
    RecyclerView rv;
    @BindView(R.id.no_msg)
    LinearLayout no_msg;

    private LinearLayoutManager mLayoutManager;
    /**
     * Page number sent with the next request, starting at 1. It is raised before a load-more
     * request and lowered again if that request fails.
     */
    int page = 1;
    /**
     * Both stay 0 until a reply with users arrives, so load-more cannot start before then: 0 > 0
     * is false.
     */
    int totalCount = 0;
    int pageSize = 0;
    /**
     * The list the adapter was built with. Rows match it only after each change is followed by
     * notifyDataSetChanged.
     */
    private List<User> ListUser = new ArrayList<>();
    private FollowAdapter adapter;

    @Override
    protected void initView() {
        ToolBarInit();
        swipeRefreshWidget.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorAccent);
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        adapter = new FollowAdapter(ListUser, this);
        adapter.setOnItemClickListener(new FollowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes ListUser directly, so this lookup holds only while the
                // adapter's rows line up with the list.
                User item = ListUser.get(position);
                if (item != null) {
                    Intent intent = new Intent(FollowActivity.this, UserspaceActivity.class);
                    intent.putExtra("uid", item.getId());
                    intent.putExtra("nickName", item.getNickName());
                    startActivity(intent);
                }
            }
        });
        rv.setAdapter(adapter);
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is disabled while a request runs so another pull cannot start a second
                // one. The request's end, whatever its answer, enables it again.
                swipeRefreshWidget.setEnabled(false);
                page = 1;
                showList();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step and read when scrolling stops, so the end check uses
            // the last position seen.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more only when idle, not refreshing, no load pending (refresh disabled),
                // with the last adapter item visible, and only once the server reports more users
                // than one page holds.
                if (!swipeRefreshWidget.isRefreshing() && swipeRefreshWidget.isEnabled() && newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1) == adapter.getItemCount() && totalCount > pageSize) {

                    page++;
                    // Example: totalCount 45 and pageSize 20 give maxNumPage 4, so pages 2 and 3
                    // are requested and page 4 is not; totalCount 40 gives 3.
                    int maxNumPage = (totalCount + pageSize - 1) / pageSize + 1;
                    if (page < maxNumPage) {
                        swipeRefreshWidget.setEnabled(false);
                        // The footer state is switched to LOADING_MORE. Every reply, including a
                        // failed one, sets it back to PULLUP_LOAD_MORE.
                        adapter.setMoreStatus(FollowAdapter.LOADING_MORE);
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
        // The first load runs under the progress dialog. The request's end dismisses it.
        showProgressDialog();
        showList();

    }

    private void showList() {
        // The base parameters get the page number added. The whole map is turned into JSON, passed
        // through Utils.PutServerData and sent as the single Config.HTTPSING form field.
        Map<String, String> map = Config.GetBaseParams();
        map.put("pageNum", String.valueOf(page));
        String sing = Utils.PutServerData(JSON.toJSONString(map));
        OkHttpUtils.post()
                .url("https://server.example/NewSpace/getFollowUser")
                .addParams(Config.HTTPSING, sing)
                .build()
                .execute(new Callback<GetFollowListbean>() {
                    @Override
                    public GetFollowListbean parseNetworkResponse(Response response, int i) throws Exception {
                        // body().string() reads the whole reply, and OkHttp allows it only once
                        // per response.
                        String string = response.body().string();
                        // The body is passed through Utils.GetServerResout before parsing. An
                        // empty result yields null, for which onResponse only ends the wait.
                        string = Utils.GetServerResout(string);
                        Log.e("GetUserListbean", string);
                        if (!TextUtils.isEmpty(string)) {
                            // Fastjson maps the text onto GetFollowListbean. Malformed text throws
                            // here.
                            return JSON.parseObject(string, GetFollowListbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request ends the wait and tells the user; a failed later page
                        // is asked for again on the next stop at the end.
                        dismissProgressDialog();
                        // Example: if the request for page 3 fails, page drops back to 2. Page 1
                        // is never lowered.
                        if (page > 1) page--;
                        swipeRefreshWidget.setEnabled(true);
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(FollowAdapter.PULLUP_LOAD_MORE);
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(GetFollowListbean getFollowListbean, int i) {
                        // Every reply, even a null one, ends the wait, re-enables refresh and
                        // resets the footer before the data is examined.
                        dismissProgressDialog();
                        swipeRefreshWidget.setEnabled(true);
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(FollowAdapter.PULLUP_LOAD_MORE);
                        if (getFollowListbean != null) {
                            // An empty page 1 swaps the list for the no_msg view. An empty later
                            // page leaves the list unchanged.
                            if (getFollowListbean.getListUser() == null || getFollowListbean.getListUser().size() <= 0) {
                                if (page == 1) {
                                    swipeRefreshWidget.setVisibility(View.GONE);
                                    no_msg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Taken only from replies that contain users, so an empty later
                                // page keeps the previous counts.
                                totalCount = getFollowListbean.getTotalCount();
                                pageSize = getFollowListbean.getPageSize();
                                // Page 1 replaces the whole list, so a pull-to-refresh drops users
                                // that were loaded from later pages.
                                if (page == 1) {
                                    ListUser.clear();
                                    for (int j = 0; j < getFollowListbean.getListUser().size(); j++) {
                                        ListUser.add(getFollowListbean.getListUser().get(j));
                                    }
                                    adapter.notifyDataSetChanged();
                                    swipeRefreshWidget.setEnabled(true);
                                    swipeRefreshWidget.setRefreshing(false);
                                } else {
                                    // Later pages are appended after the users already shown, in
                                    // reply order.
                                    for (int j = 0; j < getFollowListbean.getListUser().size(); j++) {
                                        ListUser.add(getFollowListbean.getListUser().get(j));
                                    }
                                    swipeRefreshWidget.setEnabled(true);
                                    adapter.setMoreStatus(FollowAdapter.PULLUP_LOAD_MORE);
                                    adapter.notifyDataSetChanged();

                                }
                            }

                        }
                    }
                });
    }

    /**
     * Puts the title in the layout's own TextView, blanks the toolbar's built-in title and makes
     * the navigation button close the screen.
     */
    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.wodeguanzhu);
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
        return R.layout.activity_follow;
    }
}
