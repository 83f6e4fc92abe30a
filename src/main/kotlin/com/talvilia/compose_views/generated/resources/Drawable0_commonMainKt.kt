/*
 * Exposes each drawable as an extension property on Res.drawable that forwards to the cached value
 * in CommonMainDrawable0. It also defines the init_ builders that those values call on first
 * access. Each builder pairs a string id of the form drawable:name with a single PNG path under
 * the module's composeResources root.
 */
package com.talvilia.compose_views.generated.resources

/**
 * Reading this repeatedly returns the same cached instance instead of building a new
 * DrawableResource.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.ic_common_checkbox_checked: org.jetbrains.compose.resources.DrawableResource
  get() = CommonMainDrawable0.ic_common_checkbox_checked

/**
 * For example, the id here is drawable:ic_common_checkbox_checked and the one ResourceItem has an
 * empty qualifier set, so this single PNG is the only variant regardless of locale, theme or
 * density.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal fun init_ic_common_checkbox_checked(): org.jetbrains.compose.resources.DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_common_checkbox_checked",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.talvilia.compose_views.generated.resources/drawable/ic_common_checkbox_checked.png", -1, -1),
    )
)

/**
 * Forwards to the lazy value, following the same pattern as the checked icon.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.ic_common_checkbox_no_enable: org.jetbrains.compose.resources.DrawableResource
  get() = CommonMainDrawable0.ic_common_checkbox_no_enable

/**
 * The path is a plain string, so it must match the PNG file name under drawable/ exactly.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal fun init_ic_common_checkbox_no_enable(): org.jetbrains.compose.resources.DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_common_checkbox_no_enable",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.talvilia.compose_views.generated.resources/drawable/ic_common_checkbox_no_enable.png", -1, -1),
    )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.ic_common_checkbox_unchecked: org.jetbrains.compose.resources.DrawableResource
  get() = CommonMainDrawable0.ic_common_checkbox_unchecked

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal fun init_ic_common_checkbox_unchecked(): org.jetbrains.compose.resources.DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_common_checkbox_unchecked",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.talvilia.compose_views.generated.resources/drawable/ic_common_checkbox_unchecked.png", -1, -1),
    )
)

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.drawable.ic_common_delete_letter: org.jetbrains.compose.resources.DrawableResource
  get() = CommonMainDrawable0.ic_common_delete_letter

/**
 * The id and the path both use ic_common_delete_letter, so keep them in step with the name of the
 * PNG file.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal fun init_ic_common_delete_letter(): org.jetbrains.compose.resources.DrawableResource =
    org.jetbrains.compose.resources.DrawableResource(
  "drawable:ic_common_delete_letter",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(), "composeResources/com.talvilia.compose_views.generated.resources/drawable/ic_common_delete_letter.png", -1, -1),
    )
)
