package com.talvilia.views.image

import coil3.ImageLoader
import coil3.PlatformContext
import coil3.Uri
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcher
import coil3.request.crossfade
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The cache directory is relative to the working directory; 256 MB is 268,435,456 bytes.
 */
val coilOkHttpClient: OkHttpClient = OkHttpClient.Builder()
    .cache(
        Cache(
            directory = File("cache_dir"),
            maxSize = 256 * 1024 * 1024L // 256 MB
        )
    )
    .addNetworkInterceptor(CacheStatusInterceptor())
    .addInterceptor(ForceCacheInterceptor())
    .build()

val imageLoader: ImageLoader = ImageLoader.Builder(PlatformContext.INSTANCE)
    .components {
        // Routes Uri loads through coilOkHttpClient so they use its HTTP cache and interceptors.
        add(
            OkHttpNetworkFetcher.factory(
                callFactory = coilOkHttpClient
            ), Uri::class
        )
    }
    .memoryCache {
        // Capped at 15% of available memory.
        MemoryCache.Builder().maxSizePercent(PlatformContext.INSTANCE, percent = 0.15)
            .weakReferencesEnabled(true).build()
    }
    .crossfade(false)
    .build()
