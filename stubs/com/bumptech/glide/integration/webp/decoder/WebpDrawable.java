// Stand-in for Glide's webp decoder WebpDrawable (served only for Glide >= 4.12): the type only; the app decodes webp with Fresco.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class WebpDrawable extends Drawable implements Animatable {
}
