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

/**
 * Process-wide singleton. window reads the window handed over by attachWindow or
 * firstAttachWindow; reading it before one is attached throws IllegalStateException.
 */
object FSWindowManager {
    /**
     * 管理ComposeWindow content
     */
    var windowRef: WeakReference<ComposeWindow?> = WeakReference(null)

    // 窗口实例
    var window: ComposeWindow
        get() = checkNotNull(windowRef.get()) { "No ComposeWindow attached to FSWindowManager" }
        set(value) = attachWindow(value)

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
    // 窗口大小
    var globalWindowSize = DpSize(0.dp, 0.dp)

    // 窗口位置
    var globalWindowPosition = WindowPosition(0.dp, 0.dp)

    // 标题栏高度
    var titleBarHeight = 0.dp

    /**
     * Null until assigned, so readers must handle the null case.
     */
    // 密度
    var density: Density? = null

    // 窗口存在状态
    var windowExist = mutableStateOf(true)

    //窗口最小化
    var isMinimized = mutableStateOf(false)

    /**
     * 窗口状态
     */
    var windowState = mutableStateOf(
        value = WindowState(
            size = DpSize(1280.dp, 720.dp) // 默认大小
        )
    )

    /**
     * 显示请求日志窗口
     */
    var showRequestLogWindow = mutableStateOf(false)
}
