/*
 * Shows a modal spinner dialog while the shared loading flag is set, and drops it once the flag is
 * cleared.
 */
package com.talvilia.views.loading

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun BoxScope.LoadingView() {
    // Reading the state here subscribes this composable, so toggling the flag adds or removes the
    // dialog.
    if (GlobalLoadingManager.showLoading) {
        // Empty dismiss handler means back presses or outside clicks do nothing; only
        // dismissLoading closes it.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                scrimColor = Color.Transparent
            ),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.padding(top = 36.dp).width(36.dp).height(36.dp),
                color = Color.Yellow,
                strokeWidth = 3.dp
            )
        }
    }
}
