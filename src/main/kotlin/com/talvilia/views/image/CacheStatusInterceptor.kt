/*
 * Logs, per request, whether OkHttp served the response from network, cache or neither, then
 * returns it unchanged.
 */
package com.talvilia.views.image

import okhttp3.Interceptor
import okhttp3.Response

class CacheStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val source = when {
            // Checked first, so a revalidated cached response, which has both parts, counts as
            // network.
            response.networkResponse != null -> "NETWORK"
            response.cacheResponse != null -> "CACHE"
            else -> "OTHER"
        }

        println("🚀 Response from: $source - ${chain.request().url}")
        return response
    }
}
