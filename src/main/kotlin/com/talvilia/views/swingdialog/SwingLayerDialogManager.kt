/*
 * Collects Swing dialogs so one call can hide and dispose all of them, using a thread-safe queue.
 */
package com.talvilia.views.swingdialog

import java.util.concurrent.ConcurrentLinkedQueue
import javax.swing.JDialog

/**
 * 统一管理Swing的JDialog
 */
object SwingLayerDialogManager {
    internal val jDialogQueue = ConcurrentLinkedQueue<JDialog>()

    fun addDialog(jDialog: JDialog) {
        jDialogQueue.add(jDialog)
    }

    fun clearAllDialogs() {
        if (jDialogQueue.isEmpty()) {
            return
        }
        jDialogQueue.forEach { dialog ->
            dialog.isVisible = false
            dialog.dispose()
        }
        // Emptied after disposal so the same dialogs are not handled again on the next call.
        jDialogQueue.clear()
    }
}
