/*
 * A single shared loader, reached through get, starts a Glide request for a card image with
 * Config.optionsColor applied, optionally cross-fading in, and ties an optional progress view to
 * the request's outcome.
 */
package com.renvivel.swipe.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvivel.config.Config;

/**
 * Loads card images with Glide; progressView, if given, shows while the image loads.
 */
public class ImageLoaderHandler {
    /**
     * Created eagerly; it holds no state, so each call is independent.
     */
    private static final ImageLoaderHandler instance = new ImageLoaderHandler();

    public static ImageLoaderHandler get() {
        return instance;
    }

    public void loadCardImage(Activity activity, ImageView imageView, final View progressView, String url, boolean crossFade) {
        // Glide.with(activity) ties the request to the activity's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(activity).load(url).apply(Config.optionsColor);
        if (crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (progressView != null) {
            // Shown before the request starts and hidden in both listener callbacks, so it goes
            // away whether the load succeeds or fails.
            progressView.setVisibility(View.VISIBLE);
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressView.setVisibility(View.GONE);
                    // Returning false leaves Glide's own handling in place, so an error drawable
                    // set in the options or the loaded image still reaches imageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressView.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}
