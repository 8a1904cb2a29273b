/*
 * Lottie drawable that loads an animation JSON from the app's assets by path, points image lookups
 * at a matching images folder, installs itself on a given LottieAnimationView and plays. Loading
 * is asynchronous: playAnimation starts the asset load and then calls the inherited playAnimation
 * at once. The load callback sets the images folder, then the composition, then puts this drawable
 * on the view. clearAnimation ends the animation and drops the composition only while it is
 * running.
 */
package com.teldaren.com.ui.common;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.teldaren.com.tools.tool.ToolText;

/**
 * describe：自定义的lottie动画，按文件名从assets加载动画并设置对应的图片目录
 */
public class CustomLottieDrawable extends LottieDrawable {

    public void playAnimation(final Context context, final String fileLoc,
                              final LottieAnimationView imgView) {
        // Any null argument or an empty path returns before loading, so nothing is attached or
        // played.
        if (context == null || ToolText.isEmptyOrNull(fileLoc) || imgView == null) {
            return;
        }

        attachToAnimationView(context, fileLoc, imgView);


        playAnimation();
    }

    private void clearAnimation() {
        endAnimation();

        clearComposition();
    }

    /**
     * 正在播放时停止动画并清除composition
     * @param animationView     view
     */
    public void clearAnimation(LottieAnimationView animationView) {
        // A drawable that is not animating keeps its composition; the view is only checked for
        // null and is not otherwise used.
        if (animationView == null || !isAnimating()) {
            return;
        }

        clearAnimation();
    }

    private void attachToAnimationView(final Context context, final String fileLoc,
                                       final LottieAnimationView imgView) {
        // Image folders are picked by exact path match, and a path not listed leaves the images
        // folder as it was. The folder is set before setComposition so the composition finds its
        // images there.
        LottieComposition.Factory.fromAssetFileName(context, fileLoc, composition -> {

            // set images relative path
            if (fileLoc.equals("lottie/json_common/lucky_eggs_heigh.json")) {
                setImagesAssetsFolder("lottie/json_image/lucky_eggs_heigh");
            } else if (fileLoc.equals("lottie/json_common/lucky_eggs_middle.json")) {
                setImagesAssetsFolder("lottie/json_image/lucky_eggs_middle");
            } else if (fileLoc.equals("lottie/json_common/lucky_eggs_low.json")) {
                setImagesAssetsFolder("lottie/json_image/lucky_eggs_low");
            } else if (fileLoc.equals("lottie/json_common/lucky_eggs_lights.json")) {
                setImagesAssetsFolder("lottie/json_image/lucky_eggs_lights");
            } else if (fileLoc.equals("lottie/json_common/click_heart.json")) {
                setImagesAssetsFolder("lottie/json_image/click_heart");
            }

            // 各个vip等级的进场动画共用同一个图片目录
            if (fileLoc.equals("lottie/json_common/enter_room_gold.json")
                    || fileLoc.equals("lottie/json_common/enter_room_platinum.json")
                    || fileLoc.equals("lottie/json_common/enter_room_diamond.json")
                    || fileLoc.equals("lottie/json_common/enter_room_super.json")) {

                setImagesAssetsFolder("lottie/json_image/enter_room");
            }

            this.setComposition(composition);

            imgView.setImageDrawable(this);
        });
    }

    /**
     * Decodes each requested image with BitmapFactory.decodeFile from a path built as "lottie/"
     * plus the asset's file name, with the given density as the source density.
     */
    private void setImageAssetDelegate(LottieAnimationView lottieAnimationView, int density) {
        lottieAnimationView.setImageAssetDelegate(asset -> {
            String assetPath =  "lottie/" + asset.getFileName();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDensity = density;
            return BitmapFactory.decodeFile(assetPath, opts);
        });
    }

}
