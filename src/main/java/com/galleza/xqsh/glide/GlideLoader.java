/*
 * A single static helper that loads a URL into an ImageView with Glide's default options.
 */
package com.galleza.xqsh.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载网络图片
 */
public class GlideLoader {

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
