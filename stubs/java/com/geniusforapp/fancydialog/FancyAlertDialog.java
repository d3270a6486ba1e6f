// Stand-in for FancyDialog's FancyAlertDialog: a Dialog built in code with an image, title, subtitle, body and two coloured buttons.
package com.geniusforapp.fancydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog extends Dialog {
    private final Builder b;

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    private FancyAlertDialog(Builder b) {
        super(b.activity);
        this.b = b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        if (b.image != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(b.image);
            root.addView(image, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        }
        text(root, b.title, 20, true);
        text(root, b.subTitle, 16, false);
        text(root, b.body, 14, false);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setPadding(0, pad, 0, 0);
        buttons.addView(button(b.negativeText, b.negativeColor, v -> {
            if (b.onNegative != null) b.onNegative.OnClick(v, this);
            else dismiss();
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(b.positiveText, b.positiveColor, v -> {
            if (b.onPositive != null) b.onPositive.OnClick(v, this);
            else dismiss();
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void text(LinearLayout root, String s, int sp, boolean bold) {
        if (s == null) return;
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(bold ? Color.BLACK : Color.DKGRAY);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tv);
    }

    private Button button(String s, int colorRes, View.OnClickListener l) {
        Button button = new Button(getContext());
        button.setText(s);
        button.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(colorRes != 0 ? getContext().getColor(colorRes) : Color.GRAY);
        bg.setCornerRadius(8 * getContext().getResources().getDisplayMetrics().density);
        button.setBackground(bg);
        button.setOnClickListener(l);
        return button;
    }

    public static class Builder {
        private final Activity activity;
        private int image, negativeColor, positiveColor;
        private String title, subTitle, body, negativeText, positiveText;
        private OnNegativeClicked onNegative;
        private OnPositiveClicked onPositive;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageRecourse(int image) {
            this.image = image;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setNegativeColor(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked l) {
            this.onNegative = l;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked l) {
            this.onPositive = l;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
