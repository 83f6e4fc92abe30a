package com.talvilia.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState
import java.lang.ref.WeakReference

object FSWindowManager {
    /**
     * 管理ComposeWindow content
     */
    var windowRef: WeakReference<ComposeWindow?> = WeakReference(null)

    fun attachWindow(window: ComposeWindow) {
        // Always replaces the reference. Being weak, it does not keep a closed window alive.
        windowRef = WeakReference(window)
    }

    /**
     * 为了保证拿到的Window引用不变(不为null)
     * 已有引用时不再替换
     */
    fun firstAttachWindow(window: ComposeWindow) {
        // Once the held window is collected, get() returns null and a later window can attach
        // here.
        if (windowRef.get() != null) return
        windowRef = WeakReference(window)
    }

    /**
     * Starts at zero and reads as 0.dp until something assigns it.
     */
    var globalWindowSize = DpSize(0.dp, 0.dp)

    var globalWindowPosition = WindowPosition(0.dp, 0.dp)

    var titleBarHeight = 0.dp

    /**
     * Null until assigned, so readers must handle the null case.
     */
    var density: Density? = null

    var windowExist = mutableStateOf(true)

    //窗口最小化
    var isMinimized = mutableStateOf(false)

    /**
     * 窗口状态
     */
    var windowState = mutableStateOf(
        value = WindowState(
            size = DpSize(1280.dp, 720.dp)
        )
    )

    /**
     * 显示请求日志窗口
     */
    var showRequestLogWindow = mutableStateOf(false)
}
