/*
 * Two switches persist a "1" or "0" under the PublicCache keys "lingsheng" and "zhendong". Each is
 * read once in initView to set the switch state, then updated on every toggle. A tap on the
 * mimasheding view, bound through Butter Knife's OnClick, closes the screen, as does the toolbar's
 * navigation button.
 */
package com.renvivel.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvivel.Base.BaseActivity;
import com.dratelor.publicutils.cache.PublicCache;

public class TongzhiActivity extends BaseActivity {

    @BindView(R.id.lingsheng_switch1)
    Switch lingsheng_switch1;

    @BindView(R.id.zhendong_switch1)
    Switch zhendong_switch1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tongzhi;
    }

    @Override
    protected void initView() {
        ToolBarInit();

        String lingsheng_switch_app = PublicCache.getValue("lingsheng");
        // Only a stored "0" unchecks the switch; a missing or other value leaves the state from
        // the layout.
        if(lingsheng_switch_app!=null&& !TextUtils.isEmpty(lingsheng_switch_app)&&lingsheng_switch_app.equals("0")){
            lingsheng_switch1.setChecked(false);
        }
        // Registered after the seeding above, so that setChecked(false) does not write back to the
        // cache.
        lingsheng_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    PublicCache.setValue("lingsheng","1");
                }
                else {
                    PublicCache.setValue("lingsheng","0");
                }
            }
        });

        String zhendong_switch_app = PublicCache.getValue("zhendong");
        // Same seeding rule as the lingsheng switch: only "0" unchecks it.
        if(zhendong_switch_app!=null&& !TextUtils.isEmpty(zhendong_switch_app)&&zhendong_switch_app.equals("0")){
            zhendong_switch1.setChecked(false);
        }
        zhendong_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    PublicCache.setValue("zhendong","1");
                }
                else {
                    PublicCache.setValue("zhendong","0");
                }
            }
        });
    }

    /**
     * Bound by TongzhiActivity_ViewBinding, which wraps it in a debouncing click listener.
     */
    @OnClick({R.id.mimasheding})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.mimasheding:
                finish();
                break;
        }
    }

    /**
     * The navigation button closes the screen; toggles are already saved, so nothing more is
     * written on exit.
     */
    private void ToolBarInit() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.tongzhi);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
