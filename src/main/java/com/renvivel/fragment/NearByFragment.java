/*
 * Shows a paged grid of nearby users fetched from the server. showList posts the page number and
 * list type, converted by Utils.PutServerData and sent under the Config.HTTPSING key. The callback
 * unwraps the reply with Utils.GetServerResout and parses it. Page 1 replaces userlist and later
 * pages append; userlist is the same list the adapter displays. Pull-to-refresh resets page to 1
 * and scrolling to the last item increments it, and both disable swiping until the callback
 * restores it.
 */
package com.renvivel.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.giveme.livt.R;
import com.renvivel.Base.BaseFragment;
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.NearbyAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.GetUserListbean;
import com.dratelor.publicutils.entity.Nearby;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NearByFragment extends BaseFragment {

    @BindView(R.id.nearby_rv)
    RecyclerView rv;
    @BindView(R.id.nearby_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Page sent with the next request; the callback reads it when the reply arrives, not when the
     * request was sent.
     */
    int page = 1;
    /**
     * The adapter holds this reference, so the callback changes it in place.
     */
    private List<Nearby> userlist = new ArrayList<>();
    private NearbyAdapter adapter;

    @Override
    protected int GetThisView() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void initView() {
        // The grid has four columns.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position != 0 && position == userlist.size()) {
                    return 2;
                }
                return 2;
            }
        });
        swipeRefreshWidget.setColorSchemeResources(cn.jiguang.imui.R.color.colorAccent, cn.jiguang.imui.R.color.colorAccent, cn.jiguang.imui.R.color.colorPrimary, cn.jiguang.imui.R.color.colorPrimaryDark, cn.jiguang.imui.R.color.colorAccent);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new NearbyAdapter(userlist, getContext());
        rv.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping is disabled until onResponse or onError turns it back on.
                swipeRefreshWidget.setEnabled(false);
                page = 1;
                showList();
            }
        });



        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging waits while a refresh is running, so the two requests never both change
                // page.
                if (!swipeRefreshWidget.isRefreshing()) {
                    // Triggers only when the last adapter position is visible and scrolling has
                    // stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        swipeRefreshWidget.setEnabled(false);
                        adapter.setMoreStatus(NearbyAdapter.LOADING_MORE);
                        // Incremented before the request; onError steps it back if the request
                        // fails.
                        page++;
                        showList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Dismissed when page 1 loads or a request fails.
        showProgressDialog();
        showList();
    }

    private void showList() {
        Map<String, String> param = Config.GetBaseParams();
        // pageNum carries the current page, and listtype selects the nearby list.
        param.put("pageNum", String.valueOf(page));
        param.put("listtype", "fujin");
        String suburl = JSON.toJSONString(param);
        // The JSON string is converted by PutServerData and sent as the only post parameter.
        String postdata = Utils.PutServerData(suburl);
        OkHttpUtils.post()
                .url("https://server.example/NewUserList/getNearbyUser")
                .addParams(Config.HTTPSING, postdata)
                .build()
                .execute(new Callback<GetUserListbean>() {
                    @Override
                    public GetUserListbean parseNetworkResponse(Response response, int id) throws Exception {
                        // An empty decoded body becomes null, and onResponse then treats it as an
                        // error.
                        String string = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, GetUserListbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the wait and restores the swipe and footer so the user can try again;
                        // the next scroll asks for the failed page again.
                        if (page > 1) page--;
                        swipeRefreshWidget.setEnabled(true);
                        swipeRefreshWidget.setRefreshing(false);
                        adapter.setMoreStatus(NearbyAdapter.PULLUP_LOAD_MORE);
                        dismissProgressDialog();
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(GetUserListbean listbean, int id) {
                        if (listbean != null) {
                            if (page == 1) {
                                // Cleared first so a refresh shows the fresh page instead of
                                // adding it to the old rows.
                                userlist.clear();
                                for (int i = 0; i < listbean.getListUser().size(); i++) {
                                    userlist.add(listbean.getListUser().get(i));
                                }
                                adapter.notifyDataSetChanged();
                                swipeRefreshWidget.setEnabled(true);
                                swipeRefreshWidget.setRefreshing(false);
                                dismissProgressDialog();
                            } else {
                                for (int i = 0; i < listbean.getListUser().size(); i++) {
                                    userlist.add(listbean.getListUser().get(i));
                                }
                                // Later pages leave the spinner and progress dialog alone, because
                                // only page 1 started them.
                                swipeRefreshWidget.setEnabled(true);
                                adapter.setMoreStatus(NearbyAdapter.PULLUP_LOAD_MORE);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            onError(null, null, id);
                        }

                    }
                });
    }
}
