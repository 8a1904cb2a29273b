/*
 * Loads images with Glide through a fluent chain. load stores the model in a new LoaderOptions,
 * whose setters collect Glide request options, a host and a listener; into then passes the options
 * back to loadImage of the strategy that created them. loadImage picks a Glide request manager
 * tied to the host's lifecycle and drops the load when that host is gone. It puts the result into
 * an ImageView or, for any other view, into its background. Beyond the one shared instance the
 * loader holds no state; each LoaderOptions describes exactly one load.
 */
package com.teldaren.com.common.glide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.glide.strategy.ILoadStrategy;

/**
 * 图片加载 (Glide): ImageLoader.getInstance().load(url).with(context).into(view)
 */
public class ImageLoader implements ILoadStrategy<ImageLoader.LoaderOptions> {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param model url, file path, Uri, File or drawable resource id
     */
    public LoaderOptions load(Object model) {
        // Makes a fresh options object on every call, so two chains never share settings.
        return new LoaderOptions(this, model);
    }

    @Override
    public void loadImage(@NonNull LoaderOptions options) {
        // Without a target there is nowhere to show the image, so the load is skipped without a
        // word; this is reached by into(null).
        if (options.target == null) {
            return;
        }
        RequestManager manager = requestManager(options.host, options.target);
        // Null means the host is finishing or destroyed, or is a fragment with no activity; the
        // load is dropped and the listener is not called.
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> request = manager.load(options.model)
                .apply(options.requestOptions)
                .listener(options.listener);
        // An ImageView takes the image as its content through Glide's own ImageView target.
        if (options.target instanceof ImageView) {
            request.into((ImageView) options.target);
            return;
        }
        // 其他 View 以图片作背景
        request.into(new CustomViewTarget<View, Drawable>(options.target) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load leaves the current background as it was; the error drawable is not
            // shown on these views.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Called when Glide clears this request; the placeholder, which may be null and
                // then removes the background, replaces the cleared image.
                view.setBackground(placeholder);
            }
        });
    }

    /**
     * Glide refuses destroyed activities; those loads are dropped.
     */
    private RequestManager requestManager(Object host, View target) {
        // A support fragment is passed to Glide directly so the load follows the fragment's own
        // lifecycle; a fragment without an activity drops the load.
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            return fragment.getActivity() == null ? null : Glide.with(fragment);
        }
        // Dialogs and views are reduced to their context, which the loop below then unwraps.
        if (host instanceof Dialog) {
            host = ((Dialog) host).getContext();
        }
        if (host instanceof View) {
            host = ((View) host).getContext();
        }
        // Unwraps context wrappers, such as a themed context, until it reaches an Activity or the
        // innermost base context; a wrapper whose base is null stops the walk.
        while (host instanceof ContextWrapper && !(host instanceof Activity)
                && ((ContextWrapper) host).getBaseContext() != null) {
            host = ((ContextWrapper) host).getBaseContext();
        }
        // A finishing or destroyed activity yields null, so the load is dropped rather than
        // started for a dead page.
        if (host instanceof Activity && (((Activity) host).isFinishing() || ((Activity) host).isDestroyed())) {
            return null;
        }
        // A FragmentActivity binds the request to that activity; any other Context, including a
        // plain Activity or the application, goes through Glide.with(Context).
        if (host instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) host);
        }
        if (host instanceof Context) {
            return Glide.with((Context) host);
        }
        // Reached when host is null or of no supported kind: the target view's context is used, or
        // the application context when the view has none.
        Context context = target.getContext() != null ? target.getContext() : ApplicationBase.getContext();
        return Glide.with(context);
    }

    /**
     * One load: what to show, how, and in which page's lifecycle.
     */
    public static class LoaderOptions {
        private final ILoadStrategy<LoaderOptions> strategy;
        private final Object model;
        /**
         * Each setter stores back whatever the Glide call returns. Anything not set keeps Glide's
         * default.
         */
        private RequestOptions requestOptions = new RequestOptions();
        /**
         * Null until with is called; requestManager then falls back to the target view's context.
         */
        private Object host;
        private View target;
        private RequestListener<Drawable> listener;

        /**
         * Package-private, so options are made only through ImageLoader.load, which passes itself
         * as the strategy that into calls back.
         */
        LoaderOptions(ILoadStrategy<LoaderOptions> strategy, Object model) {
            this.strategy = strategy;
            this.model = model;
        }

        /**
         * @param host Context, Activity, support Fragment, View or Dialog whose lifecycle the load follows
         */
        public LoaderOptions with(Object host) {
            this.host = host;
            return this;
        }

        public LoaderOptions placeholder(@DrawableRes int resId) {
            requestOptions = requestOptions.placeholder(resId);
            return this;
        }

        public LoaderOptions error(@DrawableRes int resId) {
            requestOptions = requestOptions.error(resId);
            return this;
        }

        public LoaderOptions centerCrop() {
            requestOptions = requestOptions.centerCrop();
            return this;
        }

        public LoaderOptions transform(@NonNull Transformation<Bitmap> transformation) {
            requestOptions = requestOptions.transform(transformation);
            return this;
        }

        /**
         * Final because SafeVarargs is allowed only on methods that cannot be overridden.
         */
        @SafeVarargs
        public final LoaderOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
            // Applies the given transformations in order, as one combined transformation.
            requestOptions = requestOptions.transforms(transformations);
            return this;
        }

        public LoaderOptions skipMemoryCache(boolean skip) {
            requestOptions = requestOptions.skipMemoryCache(skip);
            return this;
        }

        public LoaderOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
            requestOptions = requestOptions.diskCacheStrategy(strategy);
            return this;
        }

        public LoaderOptions listener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Terminal call: it sets the target and starts the load at once, so every other option
         * must be set before it. Calling into again starts another load with the same options.
         */
        public void into(View view) {
            this.target = view;
            strategy.loadImage(this);
        }
    }
}
