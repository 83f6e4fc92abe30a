package com.talvilia.views.image

import coil3.ImageLoader
import coil3.PlatformContext
import coil3.Uri
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.crossfade
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The cache directory is relative to the working directory. The application interceptors run
 * before the cache, so CacheStatusInterceptor sees whether each response came from the network or
 * the cache.
 */
val coilOkHttpClient: OkHttpClient =
    OkHttpClient.Builder()
        // 配置 OkHttp 磁盘缓存 (512MB)
        .cache(Cache(directory = File("cache_dir"), maxSize = 512L * 1024 * 1024))
        .addInterceptor(CacheStatusInterceptor())
        .addInterceptor(ForceCacheInterceptor())
        .build()

val imageLoader: ImageLoader =
    ImageLoader.Builder(PlatformContext.INSTANCE)
        .components {
            // 使用 coilOkHttpClient 进行网络请求
            add(
                factory = OkHttpNetworkFetcherFactory(callFactory = { coilOkHttpClient }),
                type = Uri::class
            )
        }
        .memoryCache {
            // Holds up to 30% of available memory. Weak references let images evicted while still
            // in use be found again.
            MemoryCache.Builder()
                .maxSizePercent(PlatformContext.INSTANCE, 0.3)
                .weakReferencesEnabled(true)
                .build()
        }
        .crossfade(false)
        .build()
