/*
 * Full-screen photo viewer. startActivity packs a list of image URLs and a start position into the
 * Intent, and initView reads them back to fill a CustomBanner with one ImageView per URL, loaded
 * by Glide. Tapping any page closes the activity.
 */
package com.renvivel.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.renvivel.R;
import com.renvivel.Base.BaseActivity;
import com.dratelor.publicutils.utils.LogUtil;

import java.util.ArrayList;

public class PhotosViewActivity extends BaseActivity {
    @BindView(R.id.mBanner)
    CustomBanner mBanner;

    /**
     * The keys photolist and position must match the ones read in initView.
     */
    public static void startActivity(Context context, ArrayList<String> photolist, int position){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photolist",photolist);
        bundle.putInt("position",position);
        Intent intent = new Intent(context, PhotosViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photoview;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> urlPaths = bundle.getStringArrayList("photolist");
        // getInt returns 0 when position is absent, so the banner then starts on the first page.
        final int myposition = bundle.getInt("position");
        LogUtil.d("position:"+String.valueOf(myposition));
        mBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
            @Override
            public void onPageClick(int position, String data) {
                finish();
            }
        });
        mBanner.setPages(new CustomBanner.ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the view created for the starting position is marked selected.
                if(position == myposition)
                    imageView.setSelected(true);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, String data) {
                // Each page's image is loaded by URL into the ImageView made in createView,
                // cropped to fill it.
                Glide.with(context)
                        .load(data)
                        .into((ImageView) view);
            }
        },urlPaths);
        mBanner.setCurrentItem(myposition);
    }
}
