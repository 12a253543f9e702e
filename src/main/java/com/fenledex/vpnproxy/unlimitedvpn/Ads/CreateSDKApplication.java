package com.fenledex.vpnproxy.unlimitedvpn.Ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.fenledex.vpnproxy.unlimitedvpn.R;

import d.h.b.c.StorageUtils;
import d.l.a.a.a.DiskCache;
import d.l.a.a.a.b.UnlimitedDiskCache;
import d.l.a.a.a.b.c.LruDiskCache;
import d.l.a.a.a.c.DefaultFileNameGenerator;
import d.l.a.a.b.b.LruMemoryCache;
import d.l.a.b.DefaultThreadFactory;
import d.l.a.b.DisplayImageOptions;
import d.l.a.b.ImageLoader;
import d.l.a.b.ImageLoaderConfiguration;
import d.l.a.b.f.BaseImageDecoder;
import d.l.a.b.h.BaseImageDownloader;
import d.l.a.c.Logger;

import f.s.MultiDexApplication;
import f.s.MultiDexHelper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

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
        MultiDexHelper.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appName = getString(R.string.app_name);
        // getInstance() returns null until this assignment runs.
        instance = this;
        // Double-checked locking on ImageLoader.class, so only one ImageLoader is created even if
        // another thread gets here at the same time.
        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader();
                }
            }
        }
        ImageLoader imageLoader = ImageLoader.instance;
        this.loader = imageLoader;
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // 4194304 bytes is 4 MiB.
        LruMemoryCache memoryCache = new LruMemoryCache(4194304);
        if (builder.memoryCacheSize != 0) {
            Logger.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        builder.memoryCache = memoryCache;
        Logger.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        builder.memoryCacheSize = 4194304;
        if (builder.memoryCache != null) {
            Logger.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // 13% of the maximum heap; for example, a 256 MiB heap gives about 33 MiB. This size is
        // only read when memoryCache is null, and here the 4 MiB LruMemoryCache set above takes
        // precedence.
        builder.memoryCacheSize = (int) (13 / 100.0f * Runtime.getRuntime().maxMemory());
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 104857600 bytes is 100 MiB. This size and the file count of 100 only take effect in the
        // fallback below, which runs when diskCache is null.
        builder.diskCacheSize = 104857600;
        UnlimitedDiskCache unlimitedDiskCache = new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this));
        if (builder.diskCacheSize > 0L || builder.diskCacheFileCount > 0) {
            Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        if (builder.diskCacheFileNameGenerator != null) {
            Logger.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // The unlimited cache in the app cache directory becomes the disk cache, so the
        // null-diskCache fallback below is skipped.
        builder.diskCache = unlimitedDiskCache;
        Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        builder.diskCacheFileCount = 100;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            Logger.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Both executors created below take their size from this pool size.
        builder.threadPoolSize = 10;
        DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
        builder1.cacheInMemory = true;
        builder1.cacheOnDisk = true;
        builder1.delayBeforeLoading = 0;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        if (bitmapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        builder1.decodingOptions.inPreferredConfig = bitmapConfig;
        // Default options: cache in memory and on disk, no load delay, and ARGB_8888 decoding at 4
        // bytes per pixel.
        builder.defaultDisplayImageOptions = new DisplayImageOptions(builder1, null);
        DefaultFileNameGenerator fileNameGenerator = new DefaultFileNameGenerator();
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        builder.diskCacheFileNameGenerator = fileNameGenerator;
        builder.downloader = new BaseImageDownloader(this);
        // Executors use thread priority 3 and processing order 1
        if (builder.taskExecutor == null) {
            // A missing executor gets the default one. An executor that was already supplied is
            // only marked as custom.
            builder.taskExecutor = StorageUtils.createExecutor(builder.threadPoolSize, 3, 1);
        } else {
            builder.customExecutor = true;
        }
        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages = StorageUtils.createExecutor(builder.threadPoolSize, 3, 1);
        } else {
            builder.customExecutorForCachedImages = true;
        }
        if (builder.diskCache == null) {
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = new DefaultFileNameGenerator();
            }
            Context context = builder.context;
            DefaultFileNameGenerator generator = builder.diskCacheFileNameGenerator;
            long diskCacheSize = builder.diskCacheSize;
            int diskCacheFileCount = builder.diskCacheFileCount;
            File cacheDirectory = StorageUtils.getCacheDirectory(context, false);
            File reserveCacheDir = new File(cacheDirectory, "uil-images");
            // If "uil-images" cannot be created, the reserve directory falls back to the cache
            // directory itself.
            if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
                reserveCacheDir = cacheDirectory;
            }
            DiskCache defaultDiskCache = null;
            // An LRU cache is only built when a size or file-count limit is positive. An
            // IOException is logged and leaves the cache null.
            if (diskCacheSize > 0L || diskCacheFileCount > 0) {
                File baseCacheDir = StorageUtils.getCacheDirectory(context);
                File individualDir = new File(baseCacheDir, "uil-images");
                File individualCacheDir = individualDir.exists() || individualDir.mkdir() ? individualDir : baseCacheDir;
                try {
                    defaultDiskCache = new LruDiskCache(individualCacheDir, reserveCacheDir, generator, diskCacheSize, diskCacheFileCount);
                } catch (IOException e) {
                    Logger.log(6, e, null);
                }
            }
            // Falls back to an unlimited cache when no limits are set or the LRU cache fails
            if (defaultDiskCache == null) {
                File baseCacheDir = StorageUtils.getCacheDirectory(context);
                defaultDiskCache = new UnlimitedDiskCache(baseCacheDir, reserveCacheDir, generator);
            }
            builder.diskCache = defaultDiskCache;
        }
        if (builder.memoryCache == null) {
            Context context = builder.context;
            int memoryCacheSize = builder.memoryCacheSize;
            if (memoryCacheSize == 0) {
                // One eighth of the app's memory class, using the large heap class when requested
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                // For example, a memory class of 256 gives 256 * 1048576 / 8 = 33554432 bytes,
                // which is 32 MiB.
                memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            }
            builder.memoryCache = new LruMemoryCache(memoryCacheSize);
        }
        if (builder.downloader == null) {
            builder.downloader = new BaseImageDownloader(builder.context);
        }
        if (builder.decoder == null) {
            builder.decoder = new BaseImageDecoder(false);
        }
        if (builder.defaultDisplayImageOptions == null) {
            builder.defaultDisplayImageOptions = new DisplayImageOptions(new DisplayImageOptions.Builder(), null);
        }
        // Built only after every null field above has been filled with a default.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration(builder, null);
        // Locks on the loader so the first configuration wins. A later call only logs a warning
        // and leaves the existing configuration in place.
        synchronized (imageLoader) {
            if (imageLoader.configuration == null) {
                Object[] args = new Object[0];
                if (Logger.writeDebugLogs) {
                    Logger.log(3, null, "Initialize ImageLoader with configuration", args);
                }
                Collections.synchronizedMap(new HashMap<>());
                new WeakHashMap<>();
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                Executors.newCachedThreadPool(new DefaultThreadFactory(5, "uil-pool-d-"));
                imageLoader.configuration = imageLoaderConfiguration;
            } else {
                Logger.log(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
    }
}
