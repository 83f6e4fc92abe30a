/*
 * Holds one lazily built DrawableResource for each checkbox state and for the delete-letter icon.
 * Each one is created on first read by its init_ function and cached after that. The Res.drawable
 * extension properties read these values, so every caller shares one instance per icon.
 */
package com.talvilia.compose_views.generated.resources

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal object CommonMainDrawable0 {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads still run the init function
   * only once.
   */
  private val ic_common_checkbox_checked_delegate = lazy { init_ic_common_checkbox_checked() }

  val ic_common_checkbox_checked: org.jetbrains.compose.resources.DrawableResource
    get() = ic_common_checkbox_checked_delegate.value

  private val ic_common_checkbox_no_enable_delegate = lazy { init_ic_common_checkbox_no_enable() }

  val ic_common_checkbox_no_enable: org.jetbrains.compose.resources.DrawableResource
    get() = ic_common_checkbox_no_enable_delegate.value

  private val ic_common_checkbox_unchecked_delegate = lazy { init_ic_common_checkbox_unchecked() }

  val ic_common_checkbox_unchecked: org.jetbrains.compose.resources.DrawableResource
    get() = ic_common_checkbox_unchecked_delegate.value

  private val ic_common_delete_letter_delegate = lazy { init_ic_common_delete_letter() }

  val ic_common_delete_letter: org.jetbrains.compose.resources.DrawableResource
    get() = ic_common_delete_letter_delegate.value
}
