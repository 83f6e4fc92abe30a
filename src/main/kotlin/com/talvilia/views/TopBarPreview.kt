/*
 * Declares a TopBarPreview composable whose body is empty, so it emits no UI.
 */
package com.talvilia.views

import androidx.compose.runtime.Composable

@Composable
fun TopBarPreview() {
}
