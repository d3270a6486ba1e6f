/*
 * Shows four subscription rows and starts a billing purchase for the one tapped. A single shared
 * listener maps each row's view id to a product id string and passes it to PayInstance's billing
 * object along with this activity. The outcome of the purchase is not handled anywhere in this
 * class. alert and complain show a plain message dialog with a single OK button.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renvivel.Base.BaseActivity;
import com.dratelor.publicutils.billing.PayInstance;

public class BuyActivity extends BaseActivity {
    @BindView(R.id.Buy30)
    LinearLayout Buy30;
    @BindView(R.id.Buy90)
    LinearLayout Buy90;
    @BindView(R.id.Buy180)
    LinearLayout Buy180;
    @BindView(R.id.Buy365)
    LinearLayout Buy365;

    @BindView(R.id.otherpay)
    LinearLayout otherpay;
    @BindView(R.id.tv_otherpay)
    TextView tv_otherpay;

    @BindView(R.id.main)
    LinearLayout main;

    private Toolbar toolbar;

    /**
     * One listener serves all four rows by switching on the clicked view's id; an id with no case
     * does nothing. Adding a plan needs both a case here and a setOnClickListener call in
     * initView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Buy30://按月订阅
                    BuyDingyueOnClicked("yu30");
                    break;
                case R.id.Buy90://按季订阅
                    BuyDingyueOnClicked("yu90");
                    break;
                case R.id.Buy180://按半年订阅
                    BuyDingyueOnClicked("yu180");
                    break;
                case R.id.Buy365://按年订阅

                    BuyDingyueOnClicked("yu365");
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        Buy30.setOnClickListener(onClickListener);
        Buy90.setOnClickListener(onClickListener);
        Buy180.setOnClickListener(onClickListener);
        Buy365.setOnClickListener(onClickListener);
        ToolBarInit();
    }

    /**
     * The activity itself is passed along with the product id, so the billing flow is launched
     * from this screen.
     */
    private void BuyDingyueOnClicked(String skuid) {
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

    void complain(String message) {
        // complain adds nothing of its own and simply shows the message through alert.
        alert(message);
    }

    void alert(String message) {
        // One neutral button with the localized OK text and a null listener, so tapping it just
        // dismisses the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.queding), null);
        bld.create().show();
    }

    private void ToolBarInit() {
        // The toolbar is kept in a field, unlike in the other screens; its own title is blanked so
        // only toolbarTitle shows, and the back icon finishes the screen.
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
        return R.layout.activity_buy;
    }
}
