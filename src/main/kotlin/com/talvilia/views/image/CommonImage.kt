package com.talvilia.views.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.useResource
import coil3.PlatformContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale

/**
 * 加载网络图片
 * @param url 本地资源目录下的图片，或者网络图片；为 null 时使用 placeHolderUrl
 * @param placeHolderUrl 默认占位图，使用类路径下的资源图片，比如: image/temp_placeholder.png
 * @param errorUrl 加载错误，占位图，比如: image/ic_category_default.png
 * @param contentScale 图片缩放方式
 */

@Composable
fun CommonImage(
    modifier: Modifier,
    url: String? = null,
    placeHolderUrl: String? = "image/temp_placeholder.png",
    errorUrl: String? = "image/temp_placeholder.png",
    contentScale: ContentScale = ContentScale.Crop,
    maxWidth: Int = 800,
    maxHeight: Int = 600
) {
    // A null url loads the placeholder path instead, but the cache keys below still use url.
    val imgUrl = url ?: placeHolderUrl

    // Decoding is bounded to fit inside maxWidth x maxHeight with aspect kept: a 1600x900 source
    // becomes 800x450.
    val request = ImageRequest.Builder(PlatformContext.INSTANCE).data(imgUrl)
        .size(width = maxWidth, height = maxHeight)
        .scale(Scale.FIT)
        .memoryCacheKey(url)
        .diskCacheKey(url)
        .crossfade(false)
        .build()
    // Uses the shared imageLoader so every image shares one memory and disk cache.
    AsyncImage(
        model = request,
        imageLoader = imageLoader,
        contentDescription = "AsyncImage",
        onError = { error ->
            print(error.result.throwable.localizedMessage)
        },
        modifier = modifier,
        placeholder = placeHolderUrl?.let {
            // The placeholder path is a classpath resource, read and decoded on each composition;
            // useResource throws if it is missing.
            BitmapPainter(useResource(it) { stream ->
                loadImageBitmap(stream)
            })
        },
        error = errorUrl?.let {
            BitmapPainter(useResource(it) { stream ->
                loadImageBitmap(stream)
            })
        },
        contentScale = contentScale
    )
}
