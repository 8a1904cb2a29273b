/*
 * Looks up the headwear URL for an id; an empty URL hides the image but keeps its layout space,
 * otherwise the image is shown and loaded with the application context.
 */
package com.teldaren.com.tools.utils;

import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.glide.ImageLoader;

public class ShowHeadwearUtil {
    public static void showHeadwear(int headerid, ImageView wearImage){
        String headwearUrl = ApplicationBase.getHeadwearFromId(headerid);
        if(headwearUrl.equals("")){
            wearImage.setVisibility(View.INVISIBLE);
        }else{
            wearImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(headwearUrl).with(ApplicationBase.getContext()).into(wearImage);
        }

    }
}
