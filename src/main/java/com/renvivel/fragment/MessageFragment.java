/*
 * Shows the user's conversation list from the local message-box database, ten boxes per page.
 * showList is the single loader; initial setup, pull-to-refresh, a type 5 MessageEvent and
 * scrolling to the last row each set or advance page before calling it. ListMsgBox is shared by
 * the adapter and every handler, so each change to it is followed by notifyDataSetChanged. Tapping
 * a row marks it read and opens ChatActivity, and onResume marks it read again on return. A long
 * press offers delete or clear, and the toolbar menu clears all chats or marks all read.
 */
package com.renvivel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.giveme.livt.R;
import com.renvivel.Base.BaseFragment;
import com.renvivel.CustmView.HorizontalListView;
import com.renvivel.Utils.Utils;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.adapter.MessageAdapter;
import com.renvivel.adapter.TuijianAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.MsgBoxTable;
import com.dratelor.publicutils.Event.MessageEvent;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.GetUserListbean;
import com.dratelor.publicutils.entity.UserList;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.message_rv)
    RecyclerView rv;
    @BindView(R.id.message_swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.list_tuijian)
    LinearLayout list_tuijian;
    @BindView(R.id.jiatuijian)
    ImageView jiatuijian;
    @BindView(R.id.listview)
    HorizontalListView listview;
    @BindView(R.id.no_msg)
    LinearLayout no_msg;
    private MessageAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private TopRightMenu mTopRightMenu;
    /**
     * Static, so it outlives this instance: set when a row is tapped, then read and reset to null
     * in onResume.
     */
    public static String open_chat_uid;
    private List<UserList> Tuijianuserlist = new ArrayList<>();
    /**
     * Rows per database page, passed to DbgetMessagesBoxList together with page.
     */
    private int pagesize = 10;
    private int boxpage = 1;
    /**
     * Page to load next: 1 replaces the list and toggles the empty view, larger values append to
     * it.
     */
    int page = 1;


    @Override
    protected int GetThisView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {

        // Needed for NewMsgEvent to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        swipeRefreshWidget.setColorSchemeResources(cn.jiguang.imui.R.color.colorAccent, cn.jiguang.imui.R.color.colorAccent, cn.jiguang.imui.R.color.colorPrimary, cn.jiguang.imui.R.color.colorPrimaryDark, cn.jiguang.imui.R.color.colorAccent);
        mLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(mLayoutManager);
        // The adapter keeps this same ListMsgBox reference, so the list is only ever mutated in
        // place and never reassigned.
        adapter = new MessageAdapter(ListMsgBox, getContext());
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MsgBoxTable bean = ListMsgBox.get(position);
                if (bean != null) {
                    // Remembered so onResume can find this box by id after ChatActivity closes.
                    open_chat_uid = bean.getMsgBoxID();
                    // Only the in-memory flag changes here; the database is not written.
                    ListMsgBox.get(position).setIsRead("1");
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("uid", bean.getMsgBoxID());
                    intent.putExtra("nickName", bean.getUsername());
                    // The "userico" extra is sent only when the box has an avatar.
                    if (bean.getAvatar() != null) {
                        intent.putExtra("userico", bean.getAvatar());
                    }
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                delMsgBox(position);
            }
        });
        rv.setAdapter(adapter);

        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping stays disabled until showList re-enables it at its end.
                swipeRefreshWidget.setEnabled(false);
                page = 1;
                showList();
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept current by onScrolled and read when scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is skipped while a refresh spinner is active, so the two loads do not
                // overlap.
                if (!swipeRefreshWidget.isRefreshing()) {
                    // Fires when the last adapter position is visible, for example position 10
                    // with getItemCount() 11.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        swipeRefreshWidget.setEnabled(false);
                        // Shows the loading footer; showList sets it back to PULLUP_LOAD_MORE
                        // after appending.
                        adapter.setMoreStatus(MessageAdapter.LOADING_MORE);
                        page++;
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

        // First load; page is still 1 here, so the list is filled and the empty view is chosen.
        showList();

        // The button belongs to the host activity and is hidden on setup; its menu is reachable
        // only once it is made visible.
        TextView toolbar_right_TextView = mActivity.findViewById(R.id.toolbar_right_TextView);
        toolbar_right_TextView.setVisibility(View.GONE);
        toolbar_right_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh menu is built on each click.
                mTopRightMenu = new TopRightMenu(mActivity);

                List<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem(R.drawable.ic_area, "清空聊天"));
                menuItems.add(new MenuItem(R.drawable.ic_area, "標為已讀"));


                mTopRightMenu
                        .setHeight(400)
                        .setWidth(400)
                        .showIcon(false)
                        .dimBackground(true)
                        .needAnimationStyle(true)
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // The first entry asks for confirmation before wiping every stored
                                // message and the whole list.
                                if (position == 0) {
                                    new AlertDialog.Builder(getContext())
                                            .setTitle(cn.jiguang.imui.R.string.tishi)
                                            .setMessage(R.string.quedingqingkongliaotianjilu)
                                            .setNegativeButton(cn.jiguang.imui.R.string.quxiao, null)
                                            .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DbInstance.DbClearMessages();
                                                    ListMsgBox.clear();
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }).show();
                                } else if (position == 1) {
                                    // The database and every loaded row are marked read without
                                    // reloading from the database.
                                    DbInstance.DbSetAllMessageRead();
                                    for (int i = 0; i < ListMsgBox.size(); i++) {
                                        ListMsgBox.get(i).setIsRead("1");
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        })
                        .showAsDropDown(toolbar_right_TextView);
            }
        });
    }

    private void loadTuijian() {
        jiatuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(UserCache.getDaynum()) < 1) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("陞級會員")
                            .setMessage("陞級會員後即可顯示再這裡，可以獲得更多的曝光機會！")
                            .setNegativeButton(cn.jiguang.imui.R.string.quxiao, null)
                            .setPositiveButton(R.string.chongzhi, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getContext(), BuyActivity.class));
                                }
                            }).show();
                }
            }
        });
        Map<String, String> param = Config.GetBaseParams();
        param.put("pageNum", String.valueOf(page));
        String suburl = JSON.toJSONString(param);
        String postdata = Utils.PutServerData(suburl);
        OkHttpUtils.post()
                .url("https://server.example/Search/viptuijian")
                .addParams(Config.HTTPSING, postdata)
                .build()
                .execute(new Callback<GetUserListbean>() {
                    @Override
                    public GetUserListbean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = Utils.GetServerResout(response.body().string());
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, GetUserListbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showList();
                    }

                    @Override
                    public void onResponse(GetUserListbean listbean, int id) {
                        if (listbean != null) {
                            for (int i = 0; i < listbean.getListYuanfen().size(); i++) {
                                Tuijianuserlist.add(listbean.getListYuanfen().get(i));
                            }
                            listview.setAdapter(new TuijianAdapter(getContext(), Tuijianuserlist));
                            list_tuijian.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Opens a bottom popup for the box at pos with delete, clear and cancel buttons, and dims the
     * activity window while it is open.
     */
    private void delMsgBox(int pos) {
        // Captured at long-press time. The handlers below act on this box, found by its id, since a
        // reload may have moved it from index pos.
        MsgBoxTable MsgBoxBean = ListMsgBox.get(pos);

        // The shared popup layout is reused, and its camera and photo buttons are relabelled as
        // delete and clear.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popupwindow, null);
        TextView btnDelete = (TextView) layoutView.findViewById(R.id.btn_camera);
        btnDelete.setText(getString(R.string.shanchu));
        TextView btnClear = (TextView) layoutView.findViewById(R.id.btn_photo);
        btnClear.setText(getString(R.string.qingkognliaotian));
        TextView btnCancel = (TextView) layoutView.findViewById(R.id.btn_cancel);
        // Full screen width, with the height fitted to the three buttons.
        final PopupWindow popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set along with outside touchability, so a touch outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true); // 可以点击
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // 弹窗显示时调暗背景，关闭后恢复
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        getActivity().getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the whole box from the database, then only the first list entry with
                // that id.
                DbInstance.DbDeleteMessagesBoxByMsgBoxID(MsgBoxBean.getMsgBoxID());
                for (int i = 0; i < ListMsgBox.size(); i++) {
                    if (ListMsgBox.get(i).getMsgBoxID().equals(MsgBoxBean.getMsgBoxID())) {
                        ListMsgBox.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the box's messages but keeps the box, and blanks the preview text of
                // every entry with that id.
                DbInstance.DbDeleteMessagesByMsgBoxID(MsgBoxBean.getMsgBoxID());
                for (int i = 0; i < ListMsgBox.size(); i++) {
                    if (ListMsgBox.get(i).getMsgBoxID().equals(MsgBoxBean.getMsgBoxID())) {
                        ListMsgBox.get(i).setLastmsg("");
                    }
                }
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Backing list for the adapter: page 1 loads replace its contents and later pages append.
     */
    private List<MsgBoxTable> ListMsgBox = new ArrayList<>();

    /**
     * Reads page page of the current user's boxes synchronously from the database. If page 1 has
     * rows, the list is replaced and shown; if page 1 is empty, the list is hidden and the no_msg
     * view is shown. On a later page, rows are appended, and an empty result leaves the list as it
     * was. With 23 boxes, page 3 appends 3 rows, and page 4 returns none and adds nothing. It then
     * undoes whatever the caller started: for page 1 it stops the spinner and closes the progress
     * dialog, and for later pages it resets the footer.
     */
    private void showList() {
        List<MsgBoxTable> beanList = DbInstance.DbgetMessagesBoxList(UserCache.getUid(), page, pagesize);
        if (beanList != null && beanList.size() > 0) {
            if (page == 1) {
                ListMsgBox.clear();
                swipeRefreshWidget.setVisibility(View.VISIBLE);
                no_msg.setVisibility(View.GONE);
            }
            for (MsgBoxTable bean : beanList) {
                ListMsgBox.add(bean);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                swipeRefreshWidget.setVisibility(View.GONE);
                no_msg.setVisibility(View.VISIBLE);
            }
        }


        if (page == 1) {
            // Both branches re-enable swiping, which onRefresh and the scroll listener disabled
            // before calling here.
            swipeRefreshWidget.setEnabled(true);
            swipeRefreshWidget.setRefreshing(false);
            dismissProgressDialog();
        } else {
            swipeRefreshWidget.setEnabled(true);
            adapter.setMoreStatus(MessageAdapter.PULLUP_LOAD_MORE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because showList touches views; only type 5 events reload, starting
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NewMsgEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 5) {
            page = 1;
            showList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload after the tap replaces entries with database rows, so the read flag is applied
        // again to whichever entry now carries the opened id.
        if (open_chat_uid != null) {
            for (int i = 0; i < ListMsgBox.size(); i++) {
                if (ListMsgBox.get(i).getMsgBoxID().equals(open_chat_uid)) {
                    ListMsgBox.get(i).setIsRead("1");
                    adapter.notifyDataSetChanged();
                }
            }
            // Reset so that the flag is applied once per opened chat.
            open_chat_uid = null;
        }
    }
}
