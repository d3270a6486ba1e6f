/*
 * Shows one image full screen, growing it out of the rectangle where a smaller copy sat on screen
 * and shrinking it back on close. startActivity packs that rectangle and the image URL into the
 * Intent. onCreate reads them and, at the first draw of the full view, works out the scale and
 * offset that make the view cover the rectangle. The enter animation runs from those values to
 * natural size while the black background fades in. A tap or Back runs the reverse, then finishes
 * with no window transition.
 */
package com.renvivel.View;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class FullImageActivity extends Activity {

    private LinearLayout fullLay;
    private ImageView fullImage;
    // 原点相对于自身左上角的坐标
    private float mScaleX;
    private float mScaleY;
    /**
     * Offset in pixels from the full view's screen position to the rectangle's top-left corner.
     */
    private int mLeft;
    private int mTop;

    /**
     * Background whose alpha both animations move between 0 and 255.
     */
    private Drawable mBackground;

    // 传入的参数是缩放原点及宽高信息
    public static void startActivity(Context context, int pivotX, int pivotY,
                                     int width, int height, String url) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putExtra("LocationX", pivotX);
        intent.putExtra("LocationY", pivotY);
        intent.putExtra("Width", width);
        intent.putExtra("Height", height);
        intent.putExtra("ImageUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 禁掉activity的启动动画
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_full_image);
        // 获取点击原图相对于屏幕左上角的坐标和原图的宽高
        Intent intent = getIntent();
        // Missing extras default to 0, which gives a scale of 0, so the image grows from a single
        // point.
        final int locationX = intent.getIntExtra("LocationX", 0);
        final int locationY = intent.getIntExtra("LocationY", 0);
        final int width = intent.getIntExtra("Width", 0);
        final int height = intent.getIntExtra("Height", 0);
        String url = intent.getStringExtra("ImageUrl");
        fullLay = (LinearLayout) findViewById(R.id.full_lay);
        fullImage = (ImageView) findViewById(R.id.full_image);
        // 背景ColorDrawable
        mBackground = new ColorDrawable(0xff000000);
        fullLay.setBackground(mBackground);
        // 监听ImageView 的绘制过程
        fullImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the setup and enter animation run on the first draw only, not
                // on every frame.
                fullImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                fullImage.getLocationOnScreen(location);
                mLeft = locationX - location[0];
                mTop = locationY - location[1];
                // 计算放大倍数
                mScaleX = width * 1.0f / fullImage.getWidth();
                mScaleY = height * 1.0f / fullImage.getHeight();
                activityEnterAnim();
                // Returning true lets this frame draw with the start scale and offset already
                // applied.
                return true;
            }
        });
        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityExitAnim(new Runnable() {
                    @Override
                    public void run() {
                        // finish runs only when the exit animation ends, so the image is seen
                        // shrinking back before the screen closes.
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
            }
        });
        // The animation works on the view itself, so it runs whether or not Glide has finished
        // loading the image.
        Glide.with(this).load(url).into(fullImage);

    }

    private void activityEnterAnim() {
        // 设置以左上角为缩放原点
        fullImage.setPivotX(0);
        fullImage.setPivotY(0);
        // 初始化 ImageView
        fullImage.setScaleX(mScaleX);
        fullImage.setScaleY(mScaleY);
        fullImage.setTranslationX(mLeft);
        fullImage.setTranslationY(mTop);
        // 执行动画
        fullImage.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                .setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        // alpha 0 to 255
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(
                mBackground, "alpha", 0, 0xff);
        colorAnim.setInterpolator(new DecelerateInterpolator());
        colorAnim.setDuration(300);
        colorAnim.start();
    }

    // 退出动画
    private void activityExitAnim(Runnable endAction) {
        fullImage.setPivotX(0);
        fullImage.setPivotY(0);
        // 执行动画
        fullImage.animate().scaleX(mScaleX).scaleY(mScaleY)
                .translationX(mLeft).translationY(mTop)
                .withEndAction(endAction)
                .setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(
                mBackground, "alpha", 0xff, 0);
        colorAnim.setInterpolator(new DecelerateInterpolator());
        colorAnim.setDuration(300);
        colorAnim.start();
    }

    @Override
    public void onBackPressed() {
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(0, 0);
        super.onDestroy();
    }
}
