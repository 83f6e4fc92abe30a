package com.talvilia.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.WindowState

/**
 * Process-wide singleton. window is lateinit, so reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
object FSWindowManager {

    // 窗口实例
    lateinit var window: ComposeWindow

    // 窗口大小
    var globalWindowSize: DpSize = DpSize.Zero

    // 窗口位置
    var globalWindowPosition: WindowPosition = WindowPosition(0.dp, 0.dp)

    // 标题栏高度
    var titleBarHeight: Dp = 0.dp

    // 密度
    var density: Density? = null

    // 窗口存在状态
    var windowExist: MutableState<Boolean> = mutableStateOf(true)

    // 窗口最小化状态
    var isMinimized: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Replacing the whole WindowState recomposes readers. It starts at 1280x720 dp.
     */
    var windowState: MutableState<WindowState> = mutableStateOf(
        WindowState(
            size = DpSize(1280.dp, 720.dp) // 默认大小
        )
    )

}
