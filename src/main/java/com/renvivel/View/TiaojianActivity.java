/*
 * Edits the cached user's match preferences: an age range, a height range, and an area, income and
 * education choice each picked from a wheel dialog. initView seeds the controls from the MatchInfo
 * in the cached user JSON. Seek bar listeners and wheel callbacks then write into the activity's
 * fields. Saving, from either the button or the toolbar's right text, runs baocun. It sends those
 * fields to the server and, on a reply with isSucceed "1", stores the returned user in UserCache
 * and closes the screen.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jaygoo.widget.RangeSeekBar;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Utils;
import com.renvivel.Utils.WheelView;
import com.renvivel.config.Config;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Loginbean;
import com.dratelor.publicutils.entity.MatchInfo;
import com.dratelor.publicutils.entity.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks on the three picker rows through onClick; the seek bars and save controls use
 * their own anonymous listeners.
 */
public class TiaojianActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.userspace_area)
    TextView userspace_area;
    @BindView(R.id.LinearLayout_area)
    LinearLayout LinearLayout_area;

    @BindView(R.id.userspace_shouru)
    TextView userspace_shouru;
    @BindView(R.id.LinearLayout_shouru)
    LinearLayout LinearLayout_shouru;

    @BindView(R.id.userspace_xueli)
    TextView userspace_xueli;
    @BindView(R.id.LinearLayout_xueli)
    LinearLayout LinearLayout_xueli;

    @BindView(R.id.btn_baocun)
    AppCompatButton btn_baocun;

    /**
     * Holds the picker dialog open at the moment, so a wheel tap can dismiss it; each select_ call
     * replaces it.
     */
    private AlertDialog MyAlertDialog;
    private WheelView wv;

    /**
     * Holds the area code plus one: initView stores code+1, baocun sends areaSeletion-1 and
     * select_area positions the wheel at areaSeletion-2. The default 3 therefore sends "2" if
     * nothing is seeded or picked.
     */
    private int areaSeletion = 3;
    /**
     * Replaced with UserExtendInfo's list each time select_area opens; the initial empty list is
     * never shown.
     */
    List<String> areaList = new ArrayList<>();
    /**
     * Same plus-one code scheme as areaSeletion, for income.
     */
    private int shouruSeletion = 3;
    List<String> shouruList = new ArrayList<>();

    /**
     * Same plus-one code scheme as areaSeletion, for education.
     */
    private int xueliSeletion = 3;
    List<String> xueliList = new ArrayList<>();

    /**
     * Re-inflated from the wheel_view layout on every picker open, so no wheel view is reused
     * between dialogs.
     */
    private View outerView;

    private RangeSeekBar age_seekbar;
    private RangeSeekBar height_seekbar;

    private Toolbar toolbar;

    /**
     * Stay null until the user drags the age bar; baocun leaves out null bounds, so a save with
     * the bar untouched sends no age keys.
     */
    private String minAge;
    private String maxAge;

    /**
     * Same rule as the age bounds, filled only by user drags of the height bar.
     */
    private String minHeight;
    private String maxHeight;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tiaojian;
    }

    @Override
    protected void initView() {
        ToolBarInit();

        btn_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                baocun();
            }
        });

        age_seekbar = findViewById(R.id.age_seekbar);
        // Starting range of 18 to 60 for a user with no stored ages; cached values below overwrite
        // it.
        age_seekbar.setValue(18,60);
        age_seekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // leftValue  用户选择的最小值。
                // rightValue  用户选择的最大值。
                // isFromUser 是否是用户主动触发的监听，如果是程序控制的，为false。
                if(isFromUser) {
                    // The int cast truncates the thumb value, so 25.7 becomes "25".
                    minAge = String.valueOf((int) leftValue);
                    maxAge = String.valueOf((int) rightValue);
                }
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        height_seekbar = findViewById(R.id.height_seekbar);
        // Starting range of 145 to 200 for a user with no stored heights.
        height_seekbar.setValue(145,200);
        height_seekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // leftValue  用户选择的最小值。
                // rightValue  用户选择的最大值。
                // isFromUser 是否是用户主动触发的监听，如果是程序控制的，为false。
                if(isFromUser) {
                    minHeight = String.valueOf((int) leftValue);
                    maxHeight = String.valueOf((int) rightValue);
                }
            }
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });


        // The seek bar listeners are already attached here, but the setValue calls below are not
        // from the user, so they leave minAge/maxAge and minHeight/maxHeight null.
        User user = JSON.parseObject(UserCache.getUserJson(), User.class);
        MatchInfo matcherInfo = user.getMatcherInfo();
        if(matcherInfo!=null){
            // Both bounds must be non-empty before either is applied; Integer.parseInt throws
            // NumberFormatException on non-numeric text.
            if(matcherInfo.getMinAge()!=null&&matcherInfo.getMaxAge()!=null&&!TextUtils.isEmpty(matcherInfo.getMinAge())&&!TextUtils.isEmpty(matcherInfo.getMaxAge())) {
                age_seekbar.setValue(Integer.parseInt(matcherInfo.getMinAge()), Integer.parseInt(matcherInfo.getMaxAge()));
            }
            if(matcherInfo.getMinHeight()!=null&&matcherInfo.getMaxHeight()!=null&&!TextUtils.isEmpty(matcherInfo.getMinHeight())&&!TextUtils.isEmpty(matcherInfo.getMaxHeight())) {
                height_seekbar.setValue(Integer.parseInt(matcherInfo.getMinHeight()), Integer.parseInt(matcherInfo.getMaxHeight()));
            }
            if(!TextUtils.isEmpty(matcherInfo.getArea())&&matcherInfo.getArea()!=null){
                userspace_area.setText(UserExtendInfo.getAreaValue(matcherInfo.getArea()));
                // A stored area code of "4" gives areaSeletion 5, and the wheel will later open at
                // position 3.
                areaSeletion = Integer.parseInt(matcherInfo.getArea())+1;
            }
            if(!TextUtils.isEmpty(matcherInfo.getIncome())&&matcherInfo.getIncome()!=null) {
                userspace_shouru.setText(UserExtendInfo.getIncomeValue(matcherInfo.getIncome()));
                shouruSeletion = Integer.parseInt(matcherInfo.getIncome())+1;
            }
            if(!TextUtils.isEmpty(matcherInfo.getMinimumEducation())&&matcherInfo.getMinimumEducation()!=null) {
                userspace_xueli.setText(UserExtendInfo.getEducationValue(matcherInfo.getMinimumEducation()));
                xueliSeletion = Integer.parseInt(matcherInfo.getMinimumEducation())+1;
            }
        }

        // Attached last, so a picker can only open once the labels and selections have been
        // seeded.
        LinearLayout_area.setOnClickListener(this);
        LinearLayout_shouru.setOnClickListener(this);
        LinearLayout_xueli.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LinearLayout_area:
                select_area();
                break;
            case R.id.LinearLayout_shouru:
                select_shouru();
                break;
            case R.id.LinearLayout_xueli:
                select_xueli();
                break;
        }
    }

    /**
     * Builds a nested matcherInfo map from the current fields, serialises it, and posts it; the
     * progress dialog shown by the caller is dismissed in both callbacks.
     */
    private void baocun(){

        Map<String, String> serverDatas = Config.GetBaseParams();
        Map matcherInfo = new HashMap();

        // String.valueOf of an int is never null or empty, so area, education and income are
        // always sent, even when the user never opened their pickers.
        String area = String.valueOf(areaSeletion-1);
        if(area!=null&&!TextUtils.isEmpty(area)){
            matcherInfo.put("area",area);
        }
        String minimumEducation = String.valueOf(xueliSeletion-1);
        if(minimumEducation!=null&&!TextUtils.isEmpty(minimumEducation)){
            matcherInfo.put("minimumEducation",minimumEducation);
        }
        String income = String.valueOf(shouruSeletion-1);
        if(income!=null&&!TextUtils.isEmpty(income)){
            matcherInfo.put("income",income);
        }
        if(minAge!=null&&!TextUtils.isEmpty(minAge)){
            matcherInfo.put("minAge",minAge);
        }
        if(maxAge!=null&&!TextUtils.isEmpty(maxAge)){
            matcherInfo.put("maxAge",maxAge);
        }
        if(minHeight!=null&&!TextUtils.isEmpty(minHeight)){
            matcherInfo.put("minHeight",minHeight);
        }
        if(maxHeight!=null&&!TextUtils.isEmpty(maxHeight)){
            matcherInfo.put("maxHeight",maxHeight);
        }
        // matcherInfo is stored as a JSON string inside the base parameters. The whole map is then
        // serialised again and passed through Utils.PutServerData, and sent as a single form field
        // named Config.HTTPSING.
        serverDatas.put("matcherInfo", JSON.toJSONString(matcherInfo));
        String strJson = JSON.toJSONString(serverDatas);
        String serverData = Utils.PutServerData(strJson);

        OkHttpUtils
                .post()
                .url("https://server.example/Setting/uploadMyInfo")
                .addParams(Config.HTTPSING, serverData)
                .build()
                .execute(new Callback<Loginbean>(){

                    @Override
                    public Loginbean parseNetworkResponse(Response response, int i) throws Exception {
                        // The body is unwrapped with Utils.GetServerResout; an empty result
                        // returns null, which onResponse treats as a failure.
                        String jsonData = response.body().string();
                        String outJson = Utils.GetServerResout(jsonData);
                        if(!TextUtils.isEmpty(outJson)){
                            return JSON.parseObject(outJson, Loginbean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Runs on network failures and on exceptions thrown from
                        // parseNetworkResponse.
                        dismissProgressDialog();
                        toastShow(R.string.caozuocuowu);
                    }

                    @Override
                    public void onResponse(Loginbean loginbean, int i) {
                        // Only isSucceed "1" updates the cache and closes the screen. Any other
                        // reply shows the failure and leaves the screen open.
                        dismissProgressDialog();
                        if(loginbean!=null&&loginbean.getIsSucceed().equals("1")){
                            // Replacing the cached user means the next initView reads the newly
                            // saved MatchInfo.
                            UserCache.setUserCache(loginbean.getUser());
                            toastShow(R.string.yibaocun);
                            finish();
                        }else {
                            toastShow(R.string.caozuocuowu);
                        }
                    }
                });
    }

    /**
     * Shows the area wheel in a dialog and writes the chosen index back into areaSeletion.
     */
    private void select_area() {
        // Resets the label to the currently held selection before the wheel opens.
        userspace_area.setText(UserExtendInfo.getAreaValue(String.valueOf(areaSeletion-1)));

        areaList = UserExtendInfo.getAreaList();

        LayoutInflater inflater = LayoutInflater.from(this);
        outerView = inflater.inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(areaList);
        // Opens the wheel at areaSeletion-2, so with the default 3 it starts at index 1.
        wv.setSeletion(areaSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
        {
            @Override
            public void onSelected(int selectedIndex, String item)
            {
                userspace_area.setText(item);
                // The wheel index is stored as is, so baocun sends selectedIndex-1 as the area
                // code.
                areaSeletion = selectedIndex;
            }
            @Override
            public void onClick(int position, String item) {
                userspace_area.setText(item);
                areaSeletion = position;
                // MyAlertDialog is assigned below, after this listener is registered, but no tap
                // can arrive before show() has returned.
                MyAlertDialog.dismiss();
            }
        });
        // The positive button has no listener and only closes the dialog; the value kept is
        // whatever onSelected or onClick last stored.
        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.s_juzhudi)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null).show();
    }

    /**
     * Income picker, built the same way as select_area and feeding shouruSeletion.
     */
    private void select_shouru(){
        userspace_shouru.setText(UserExtendInfo.getIncomeValue(String.valueOf(shouruSeletion-1)));

        shouruList = UserExtendInfo.getIncomeList();

        LayoutInflater inflater = LayoutInflater.from(this);
        outerView = inflater.inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(shouruList);
        wv.setSeletion(shouruSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
        {
            @Override
            public void onSelected(int selectedIndex, String item)
            {
                userspace_shouru.setText(item);
                // Stored as is, so baocun sends selectedIndex-1 as the income code.
                shouruSeletion = selectedIndex;
            }
            @Override
            public void onClick(int position, String item) {
                userspace_shouru.setText(item);
                shouruSeletion = position;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.showru)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null).show();

    }

    /**
     * Education picker, built the same way as select_area and feeding xueliSeletion.
     */
    private void select_xueli(){
        userspace_xueli.setText(UserExtendInfo.getEducationValue(String.valueOf(xueliSeletion-1)));

        xueliList = UserExtendInfo.getEducationList();

        LayoutInflater inflater = LayoutInflater.from(this);
        outerView = inflater.inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(xueliList);
        wv.setSeletion(xueliSeletion-2);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener()
        {
            @Override
            public void onSelected(int selectedIndex, String item)
            {
                userspace_xueli.setText(item);
                // Stored as is, so baocun sends selectedIndex-1 as the minimumEducation code.
                xueliSeletion = selectedIndex;
            }
            @Override
            public void onClick(int position, String item) {
                userspace_xueli.setText(item);
                xueliSeletion = position;
                MyAlertDialog.dismiss();
            }
        });
        MyAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.s_xueli)
                .setView(outerView)
                .setPositiveButton(R.string.queding, null).show();

    }

    /**
     * Wires the toolbar: navigation closes the screen without saving, and the right text view
     * saves the same way the button does.
     */
    private void ToolBarInit() {
        toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.jiaoyoutiaojian);
        // The toolbar's own title is cleared; the screen title is shown in the toolbarTitle text
        // view instead.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView toolbar_right = findViewById(R.id.toolbar_right_TextView);
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                baocun();
            }
        });
    }

}
