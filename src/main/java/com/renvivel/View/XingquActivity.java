/*
 * Lets the user pick interest tags: the full catalogue from UserExtendInfo fills the upper tag
 * cloud, and the user's current picks, read from the cached user JSON, fill the lower one. Tapping
 * an upper tag appends its name and id to two parallel lists, and tapping a lower tag removes it
 * from both. Saving with at least one pick joins the ids with "|". If they differ from the ids the
 * user started with, it posts them to the server, caches the returned user and finishes with the
 * chosen names as a result extra; otherwise it just finishes.
 */
package com.renvivel.View;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserExtend;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.next.tagview.TagCloudView;

import okhttp3.Call;
import okhttp3.Response;

public class XingquActivity extends BaseActivity implements TagCloudView.OnTagClickListener{

    @BindView(R.id.tagCloudView1)
    TagCloudView tagCloudView1;
    @BindView(R.id.tagCloudView2)
    TagCloudView tagCloudView2;

    private User                           user              = null;
    /**
     * Interests held when the screen opened; baocun joins their ids and compares them against the
     * current picks to decide whether anything changed.
     */
    private List<UserExtend>               UserInterestlist = new ArrayList<>();
    /**
     * Full interest catalogue; positions from the upper cloud index straight into it because tags
     * is built from it in the same order.
     */
    List<UserExtend> interestList;

    /**
     * Names shown in the upper cloud, one per catalogue entry.
     */
    List<String>                           tags              = new ArrayList<>();
    /**
     * selecttags and selecttagIDs are kept in parallel: the names shown in the lower cloud and the
     * ids sent on save. Adds and removes update both.
     */
    List<String>                           selecttags              = new ArrayList<>();
    List<String>                           selecttagIDs              = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_xingqu;
    }

    @Override
    protected void initView() {

        ToolBarInit();

        // Without cached user JSON the lower cloud starts empty and UserInterestlist keeps its
        // empty list.
        String userStr = UserCache.getUserJson();
        if (userStr != null) {
            user = JSON.parseObject(userStr,
                    User.class);
            UserInterestlist = user.getInterestlist();

            if (UserInterestlist != null && UserInterestlist.size() > 0) {
                for(int i=0;i<UserInterestlist.size(); i++) {
                    selecttags.add(UserInterestlist.get(i).getName());
                    selecttagIDs.add(UserInterestlist.get(i).getId());
                }
                if(selecttags.size()>0) {
                    tagCloudView2.setTags(selecttags);
                }
            }
        }

        // The catalogue comes from shared parameters; when it is null, neither the upper cloud's
        // tags nor its tap listener is set, so no tag can be added.
        interestList = UserExtendInfo.getParamsList().getInterestList();
        if(interestList!=null) {

            for(int i=0;i<interestList.size(); i++) {
                tags.add(interestList.get(i).getName());
            }
            tagCloudView1.setTags(tags);
            // The activity itself handles these taps; see onTagClick below.
            tagCloudView1.setOnTagClickListener(this);

            //点击tag
            tagCloudView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }


        // Taps in the lower cloud remove the tapped tag; the position indexes selecttags because
        // that list is what was passed to setTags.
        tagCloudView2.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(final int position) {
                String tag = selecttags.get(position);
                Toast.makeText(getApplicationContext(), tag, Toast.LENGTH_SHORT).show();
                // remove(Object) drops the first equal name. The id is then found by matching the
                // name against the catalogue, so an id whose name is absent from the catalogue
                // stays in selecttagIDs.
                selecttags.remove(tag);

                for(int i=0;i<interestList.size(); i++) {
                    if(tag.equals(interestList.get(i).getName())) {
                        selecttagIDs.remove(interestList.get(i).getId());
                    }
                }

                // The whole list is passed to setTags again to redraw the lower cloud after each
                // change.
                tagCloudView2.setTags(selecttags);
            }
        });
    }

    @Override
    public void onTagClick(int position) {
        // A position of -1 adds nothing.
        if(position!=-1) {
            // The limit is checked before adding. With five names held a sixth is still accepted;
            // once six are held, the toast refuses more.
            if(selecttags.size()>5) {
                Toast.makeText(getApplicationContext(), getString(R.string.nizuiduokeyixuan), Toast.LENGTH_SHORT).show();
            } else {
                String s = interestList.get(position).getName();
                // Duplicates are refused by name, so tapping an already chosen tag changes
                // nothing.
                if(!isHave(selecttags, s)) {
                    selecttags.add(s);
                    selecttagIDs.add(interestList.get(position).getId());
                    tagCloudView2.setTags(selecttags);
                }
            }
        }
    }

    /**
     * Reports whether value equals any entry, using TextUtils.equals so that two nulls count as
     * equal. It scans from the end and returns false at once for an empty list.
     */
    public static boolean isHave(final java.util.List<String> strList,
                                 final String value) {
        if (strList.size() <= 0) {
            return false;
        }
        for (int i = strList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(strList.get(i), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the back arrow and the right-hand text save, but only the text shows a progress dialog
     * first.
     */
    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.sheding);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回时保存
                baocun();
            }
        });
        TextView toolbar_right_TextView = (TextView) findViewById(R.id.toolbar_right_TextView);
        toolbar_right_TextView.setVisibility(View.VISIBLE);
        toolbar_right_TextView.setText(R.string.s_baocun);
        // Resource id 0 removes the text view's background.
        toolbar_right_TextView.setBackgroundResource(0);
        toolbar_right_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                //保存
                baocun();
            }
        });
    }

    /**
     * With no picks nothing is sent and the screen stays open. Otherwise the request is
     * asynchronous: the dismissProgressDialog call at the end runs as soon as the request is
     * queued, and the screen finishes later, in the callback.
     */
    private void baocun() {
        Map<String, String> params = Config.GetBaseParams();

        String idlist = "";
        String namelist = "";

        if(selecttagIDs.size()>0) {
            for (int i = 0; i < selecttagIDs.size(); i++) {
                // Each id gets a trailing "|", so ids 3 and 7 give "3|7|"; the original ids are
                // joined the same way so the two strings compare directly.
                idlist += selecttagIDs.get(i)+"|";
            }


            String originallist="";
            if (UserInterestlist != null && UserInterestlist.size() > 0) {
                for(int i=0;i<UserInterestlist.size(); i++) {
                    originallist+=UserInterestlist.get(i).getId()+"|";
                }
            }

            // The comparison depends on order: the same ids picked in another order, "7|3|"
            // against "3|7|", count as a change and are uploaded.
            if(originallist.equals(idlist)) {
                finish();
                return;
            } else {
                // Names are joined with commas and no trailing comma, so Music and Travel give
                // "Music,Travel"; this string goes back to the caller and is not sent.
                for (int i = 0; i < selecttags.size(); i++) {
                    namelist += selecttags.get(i);
                    if(i<selecttags.size()-1)
                    namelist += ",";
                }

                if (!TextUtils.isEmpty(idlist)) {
                    params.put("interestlist", idlist);

                    // The base parameters plus interestlist are serialised to JSON, passed through
                    // Utils.PutServerData and posted as the single form field named by
                    // Config.HTTPSING.
                    String json = JSON.toJSONString(params);

                    String value = Utils.PutServerData(json);
                    // The anonymous callback reads this copy of namelist.
                    final String finalNamelist = namelist;
                    OkHttpUtils.post().url("https://server.example/Setting/uploadMyInfo")
                            .addParams(Config.HTTPSING, value)
                            .build()
                            .execute(new Callback<Loginbean>() {

                                @Override
                                public Loginbean parseNetworkResponse(Response response, int id) throws Exception {
                                    // The body goes through Utils.GetServerResout; an empty result
                                    // yields null so that onResponse skips it.
                                    String string = response.body().string();
                                    String result = Utils.GetServerResout(string);
                                    if (!TextUtils.isEmpty(result)) {
                                        return JSON.parseObject(result, Loginbean.class);
                                    }
                                    return null;
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(getApplicationContext(), R.string.caozuocuowu, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(Loginbean response, int id) {

                                    // Only IsSucceed equal to "1" saves and closes; any other
                                    // answer leaves the screen open without a message.
                                    if (response != null) {
                                        if (response.getIsSucceed().equals("1")) {

                                            // The returned user replaces the cached one, so the
                                            // next opening of this screen reads the new interests.
                                            UserCache.setUserCache(response.getUser());
                                            Intent intent = new Intent();
                                            // The caller receives the chosen names under the key
                                            // xingqustr with RESULT_OK.
                                            intent.putExtra("xingqustr", finalNamelist);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }

                                }

                            });
                }
            }
        }
        dismissProgressDialog();
    }

}
