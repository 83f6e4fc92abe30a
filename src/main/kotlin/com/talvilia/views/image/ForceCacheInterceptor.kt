/*
 * Tries the cache first with a forced-cache request. Only on OkHttp's synthetic 504, meaning no
 * stored copy, does it send the original request on through the chain.
 */
package com.talvilia.views.image

import java.net.HttpURLConnection
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Application interceptor: a URL with a stored copy in the client's disk cache is answered from
 * it, fresh or stale, without asking the server. With no copy, the cache answers 504 and the
 * request goes to the network.
 */
class ForceCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // FORCE_CACHE never reaches the network. It either returns the cached response or a 504
        // made up by the cache.
        val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        if (cached.code != HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
            return cached
        }
        // The unused 504 response is closed before the second proceed, so its resources are
        // released. An application interceptor may call proceed more than once.
        cached.close()
        return chain.proceed(request)
    }
}
