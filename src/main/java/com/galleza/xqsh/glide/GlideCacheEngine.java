/*
 * Lazily created singleton that lets the picture selector turn a URL into a local file path by
 * downloading the file into Glide's cache.
 */
package com.galleza.xqsh.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * PictureSelector 的缓存引擎：返回 Glide 缓存文件的路径
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    /**
     * 阻塞下载（PictureSelector 在子线程调用），失败返回 null
     */
    @Override
    public String onCachePath(Context context, String url) {
        try {
            // submit().get() blocks until the download finishes; any exception, including
            // interruption, yields null.
            File file = Glide.with(context).downloadOnly().load(url).submit().get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
