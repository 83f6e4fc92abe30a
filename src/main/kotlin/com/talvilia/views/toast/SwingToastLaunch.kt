package com.talvilia.views.toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

/**
 * The job is not returned; cancelling the receiver scope cancels it.
 */
internal fun CoroutineScope.launchSwingToast() {
    // Starts an empty job on the Swing event dispatch thread.
    launch(Dispatchers.Swing) {

    }
}
