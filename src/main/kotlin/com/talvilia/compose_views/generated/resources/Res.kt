/*
 * Resolves raw resource files by prefixing each path with this module's composeResources
 * directory. It also hosts empty objects that act as receivers for typed resource accessors.
 */
package com.talvilia.compose_views.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object Res {
  /**
   * The path is relative to this module's resource root. For example,
   * "drawable/ic_common_delete_letter.png" resolves under
   * composeResources/com.talvilia.compose_views.generated.resources/.
   */
  @ExperimentalResourceApi
  suspend fun readBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/com.talvilia.compose_views.generated.resources/${path}")

  /**
   * Uses the same prefix as readBytes, but returns a URI string for the file instead of loading
   * its bytes.
   */
  @ExperimentalResourceApi
  fun getUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/com.talvilia.compose_views.generated.resources/${path}")

  /**
   * Acts as the receiver for the Res.drawable extension properties.
   */
  object drawable
  object string
  object array
  object plurals
  object font
}
