/*
 * Lists the BlackUserTable records returned by DbInstance.Db_getBlackUser in a ListView, with each
 * row showing an avatar loaded through Glide and the username. Tapping a row's quxiaolahei view
 * deletes that uid through DbInstance, removes the entry from the in-memory list and refreshes the
 * adapter. The adapter and every click handler share that one list, so the rows on screen follow
 * the removals made here. When the list is null or empty, or becomes empty after a removal, the
 * yifengsuo layout is shown and the ListView is hidden.
 */
package com.renvivel.View;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renvivel.Base.BaseActivity;
import com.renvivel.R;
import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.DbManager.BlackUserTable;
import com.dratelor.publicutils.utils.ToastUtils;

import java.util.List;

public class HeimingdanActivity extends BaseActivity {

    @BindView(R.id.listView1)
    ListView listView1;
    @BindView(R.id.yifengsuo)
    LinearLayout yifengsuo;
    private Toolbar toolbar;
    private TextView tv1;
    private BaseAdapter adapter;

    @Override
    protected void initView() {
        // The toolbar is wired first, then InitView reads the database and attaches the adapter.
        ToolBarInit();
        InitView();
    }

    private void InitView() {
        final List<BlackUserTable> BlackUser = DbInstance.Db_getBlackUser();
        // This step only switches visibility. The adapter is still created and set, and it reports
        // zero rows when the list is null.
        if (BlackUser==null||BlackUser.size()<1){
            yifengsuo.setVisibility(View.VISIBLE);
            listView1.setVisibility(View.GONE);
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The null check keeps the row count at 0 when the database returned no list, so
                // getView is never asked for a row.
                if (BlackUser != null) {
                    return BlackUser.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater vi = getLayoutInflater();
                // A recycled row offered by the ListView is reused. Otherwise item_blockuser is
                // inflated.
                if (convertView == null) {
                    convertView = vi.inflate(R.layout.item_blockuser, null);
                }
                if (BlackUser != null && BlackUser.size() > 0) {
                    final BlackUserTable itemUser = BlackUser.get(position);
                    if (itemUser != null) {
                        ImageView avatarImageView = (ImageView) convertView.findViewById(R.id.item_nearby_avatar);
                        TextView nicknameTextView = (TextView) convertView.findViewById(R.id.item_nearby_nickname);
                        TextView quxiaolahei = (TextView) convertView.findViewById(R.id.quxiaolahei);
                        if (itemUser.getAvatar()!=null){
                            Glide.with(HeimingdanActivity.this).load(itemUser.getAvatar()).into(avatarImageView);
                        }
                            if (itemUser.getUsername() != null) {
                                nicknameTextView.setText(itemUser.getUsername());
                            }
                        // The remove listener is attached only when the record carries a uid.
                        if (itemUser.getUid()!=null){
                            quxiaolahei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The record is deleted from the database first, then the same
                                    // index is removed from the shared list, then
                                    // notifyDataSetChanged makes getCount and getView see the
                                    // shorter list. For example, with three records, tapping the
                                    // second deletes its uid, leaves two entries and the list
                                    // redraws two rows.
                                    DbInstance.Db_DeleteBlackUser(itemUser.getUid());
                                    BlackUser.remove(position);
                                    adapter.notifyDataSetChanged();
                                    ToastUtils.init().show(getString(R.string.yiquxiaoheimingdan));
                                    // After the last row is removed, getCount returns 0 and the
                                    // empty-state swap from InitView is repeated.
                                    if (adapter.getCount()<1){
                                        yifengsuo.setVisibility(View.VISIBLE);
                                        listView1.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
                return convertView;
            }
        };
        listView1.setAdapter(adapter);
    }

    private void ToolBarInit() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getString(R.string.heimingdan));
        // The built-in title is blanked so that only the toolbarTitle TextView shows the screen
        // name.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen.
                finish();
            }
        });
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_heimingdan;
    }
}
