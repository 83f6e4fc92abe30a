package com.talvilia.views.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 文案时钟集成封装
 * @param textModifier 时钟文字控件修饰器
 * @param textColor 时钟时间字体颜色
 * @param fontSize 时钟时间字体大小
 * @param fontWeight 时钟时间字体粗细
 */
@Composable
fun TextClock(
    textModifier: Modifier,
    textColor: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = FontWeight.Normal,
) {
    // 时间状态
    val timeState = remember { mutableStateOf(System.currentTimeMillis()) }
    // 计时器协程任务
    val job = remember { mutableStateOf<Job?>(null) }
    // 协程作用域
    val scope = rememberCoroutineScope()
    // 日期格式化
    val simpleDateFormat = SimpleDateFormat("MM月dd日 E HH:mm:ss")
    // 启动定时器
    DisposableEffect(Unit) {
        // The job is kept so onDispose can cancel it. Without that, the ticking loop would outlive
        // this composable.
        job.value = flow<String> {
            // 每秒发出一次刷新信号
            while (true) {
                // The emitted value is ignored. Each emission is only a signal to re-read the
                // clock.
                emit("")
                // The first emit runs before any delay, so the time refreshes at once and then
                // every 1000 ms.
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).onEach {
                // The state is always written on Main.
                withContext(Dispatchers.Main) {
                    timeState.value = System.currentTimeMillis()
                }
            }.onCompletion { it?.printStackTrace() }.launchIn(scope)

        // 生命周期结束时清理任务
        onDispose {
            // Cancelling stops the loop at its next delay.
            job.value?.cancel()
        }
    }
    // 时间文本
    val timeText by remember(timeState.value) {
        derivedStateOf {
            // For example, this gives 03月05日 Tue 14:07:09, with the weekday name in the default
            // locale.
            simpleDateFormat.format(Date(timeState.value))
        }
    }
    Text(
        text = timeText,
        modifier = textModifier,
        color = textColor,
        fontSize = fontSize,
        textAlign = TextAlign.Center,
        fontWeight = fontWeight
    )
}
