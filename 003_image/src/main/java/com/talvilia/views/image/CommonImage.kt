package com.talvilia.views.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.openResource
import coil3.PlatformContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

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
) {
    // A null url falls back to the placeholder path, so the request then loads that same resource.
    val imgUrl = url ?: placeHolderUrl
    var painter1: Painter? = null
    var painter3: Painter? = null
    val context = PlatformContext.INSTANCE
    val request = ImageRequest.Builder(context)
        .data(imgUrl)
        .crossfade(true)
        .build()
    // Both fallbacks are read synchronously from the classpath on every recomposition; use closes
    // each stream after decoding.
    if (placeHolderUrl != null) {
        val bitmap = openResource(placeHolderUrl).use {
            loadImageBitmap(it)
        }
        painter1 = BitmapPainter(bitmap)
    }
    if (errorUrl != null) {
        val bitmap = openResource(errorUrl).use {
            loadImageBitmap(it)
        }
        painter3 = BitmapPainter(bitmap)
    }
    // A null painter leaves that loading or error state with nothing drawn.
    AsyncImage(
        request,
        "AsyncImage",
        modifier = modifier,
        placeholder = painter1,
        error = painter3,
        onError = {
            print(it.result.throwable.localizedMessage)
        },
        contentScale = contentScale
    )
}
