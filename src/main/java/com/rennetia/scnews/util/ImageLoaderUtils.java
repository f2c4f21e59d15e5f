/*
 * Sets up the Universal Image Loader singleton with memory and disk caching on by default and the
 * disk cache in the app's images folder. It also supplies a second option set that keeps images
 * out of memory.
 */
package com.rennetia.scnews.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader set-up; its disk cache is FileUtil.getImageFolder(), which "clear cache" empties.
 */
public class ImageLoaderUtils {

    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(FileUtil.getImageFolder()))
                .defaultDisplayImageOptions(options)
                .build();
        // This must run before any displayImage call, because the singleton refuses to work until
        // it has a configuration.
        ImageLoader.getInstance().init(config);
    }

    /** Disk cache only, for images shown once (large topic pictures). */
    public static DisplayImageOptions getNotMemoryOptions() {
        // A new options object is built on each call; passing it to displayImage overrides the
        // defaults above for that image only.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }
}
