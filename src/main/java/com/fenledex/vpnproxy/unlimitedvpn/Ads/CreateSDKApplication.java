package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fenledex.vpnproxy.unlimitedvpn.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Application subclass that installs multidex and sets up the shared ImageLoader once per process.
 * It exposes itself through the static instance.
 */
public class CreateSDKApplication extends MultiDexApplication {
    public static String appName;
    public static CreateSDKApplication instance;
    public static CreateSDKApplication getInstance() {
        return instance;
    }

    private ImageLoader loader;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, after the base context is attached, so it finishes before
        // onCreate and before any other component starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appName = getString(R.string.app_name);
        // getInstance() returns null until this assignment runs.
        instance = this;
        ImageLoader imageLoader = ImageLoader.getInstance();
        this.loader = imageLoader;
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // 4194304 bytes is 4 MiB.
        builder.memoryCache(new LruMemoryCache(4194304));
        builder.memoryCacheSize(4194304);
        // 13% of the maximum heap; for example, a 256 MiB heap gives about 33 MiB. This size is
        // only read when memoryCache is null, and here the 4 MiB LruMemoryCache set above takes
        // precedence.
        builder.memoryCacheSizePercentage(13);
        // 104857600 bytes is 100 MiB. This size and the file count of 100 only take effect when
        // no disk cache is given.
        builder.diskCacheSize(104857600);
        // The unlimited cache in the app cache directory becomes the disk cache.
        builder.diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)));
        builder.diskCacheFileCount(100);
        // Both executors take their size from this pool size; their threads run at priority 3.
        builder.threadPoolSize(10);
        builder.threadPriority(3);
        // Default options: cache in memory and on disk, no load delay, and ARGB_8888 decoding at 4
        // bytes per pixel.
        builder.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .delayBeforeLoading(0).bitmapConfig(Bitmap.Config.ARGB_8888).build());
        builder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        builder.imageDownloader(new BaseImageDownloader(this));
        builder.imageDecoder(new BaseImageDecoder(false));
        // The first configuration wins. A later call only logs a warning and leaves the existing
        // configuration in place.
        imageLoader.init(builder.build());
    }
}
