/*
 * Shared loading switch: showLoading and dismissLoading only set one Compose state flag.
 */
package com.talvilia.views.loading

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 全局loading管理
 */
object GlobalLoadingManager {
    /**
     * Compose state, so readers such as LoadingView recompose when it flips.
     */
    internal var showLoading by mutableStateOf(false)

    /**
     * 展示加载动画
     */
    fun showLoading() {
        showLoading = true
    }

    /**
     * 关闭加载动画
     */
    fun dismissLoading() {
        showLoading = false
    }
}
