/*
 * Shows six purchase rows, each tied to a product id from "jop300" to "jop10000", and starts the
 * billing flow for the one tapped. One shared listener maps each view id to its product id and
 * hands it, with this activity, to PayInstance's billing object. The purchase outcome is not
 * handled in this class.
 */
package com.renvivel.View;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renvivel.Base.BaseActivity;
import com.dratelor.publicutils.billing.PayInstance;

public class BuyzuanshiActivity extends BaseActivity {
    @BindView(R.id.Buy600)
    LinearLayout Buy600;
    @BindView(R.id.Buy1000)
    LinearLayout Buy1000;
    @BindView(R.id.Buy5000)
    LinearLayout Buy5000;
    @BindView(R.id.Buy10000)
    LinearLayout Buy10000;

    @BindView(R.id.Buy300)
    LinearLayout Buy300;
    @BindView(R.id.Buy2000)
    LinearLayout Buy2000;
    @BindView(R.id.otherpay)
    LinearLayout otherpay;
    @BindView(R.id.tv_otherpay)
    TextView tv_otherpay;

    @BindView(R.id.main)
    LinearLayout main;
    private Toolbar toolbar;

    /**
     * The cases are matched by id, not by position, so the order of cases and of the
     * setOnClickListener calls does not matter; an id with no case is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Buy600://钻石
                    BuyOnClicked("jop600");
                    break;
                case R.id.Buy1000://钻石
                    BuyOnClicked("jop1000");
                    break;
                case R.id.Buy300://钻石
                    BuyOnClicked("jop300");
                    break;
                case R.id.Buy2000://钻石
                    BuyOnClicked("jop2000");
                    break;
                case R.id.Buy5000://钻石
                    BuyOnClicked("jop5000");
                    break;
                case R.id.Buy10000://钻石
                    BuyOnClicked("jop10000");
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // Every row that has a case in the switch must also be registered here, or taps on it do
        // nothing.
        Buy600.setOnClickListener(onClickListener);
        Buy1000.setOnClickListener(onClickListener);
        Buy5000.setOnClickListener(onClickListener);
        Buy10000.setOnClickListener(onClickListener);
        Buy300.setOnClickListener(onClickListener);
        Buy2000.setOnClickListener(onClickListener);
        ToolBarInit();
    }

    private void BuyOnClicked(String skuid) {
        // The product id string is passed through unchanged; it must match a product known to the
        // billing service.
        PayInstance.getBilling().launchBillingFlow(this, skuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void ToolBarInit() {
        // Same toolbar setup as BuyActivity, including the same title string: the native title is
        // blanked and the back icon finishes the screen.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        textView.setText(R.string.chongzhi);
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
        return R.layout.activity_buyzuanshi;
    }
}
