/*
 * Builds a horizontal row of a minus button, a count label and a plus button in code, keeps the
 * count in amount, and on each click moves it by one within 1 and goods_storage, updating the
 * label and notifying the listener.
 */
package com.renvivel.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "-  count  +" stepper; the count stays between 1 and the goods storage.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount = 1;
    /**
     * Until a storage is set, the plus button has no practical limit.
     */
    private int goods_storage = Integer.MAX_VALUE;
    private final Button btnDecrease;
    private final TextView tvAmount;
    private final Button btnIncrease;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        tvAmount = new TextView(context);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setMinEms(2);
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(tvAmount);
        addView(btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        tvAmount.setText(String.valueOf(amount));
    }

    public void setDefaultValue(String value) {
        // Non-numeric text throws NumberFormatException; the value is neither clamped nor reported
        // to the listener.
        amount = Integer.parseInt(value);
        tvAmount.setText(value);
    }

    public void setGoods_storage(int goods_storage) {
        // Only bounds later clicks; the current amount is left unchanged.
        this.goods_storage = goods_storage;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        } else {
            // Clicks at a bound end here, so the label and listener only see real changes: with
            // amount 1, minus does nothing; with storage 3 and amount 3, plus does nothing.
            return;
        }
        tvAmount.setText(String.valueOf(amount));
        if (mListener != null) mListener.onAmountChange(this, amount);
    }
}
