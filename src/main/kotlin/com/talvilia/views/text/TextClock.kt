/*
 * Shows the current date and time as centered text that refreshes about once a second. A flow
 * started inside a DisposableEffect emits from a background dispatcher. Each emission stores a
 * fresh system time in remembered state, and that state is formatted into the string the Text
 * shows. The flow's job is cancelled when the composable leaves composition.
 */
package com.talvilia.views.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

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
    var timeMillis by remember {
        mutableStateOf(System.currentTimeMillis())
    }
    // 计时器协程任务
    var timerJob: Job? by remember { mutableStateOf(null) }
    // 协程作用域
    val scope = rememberCoroutineScope()
    // The pattern gives month, day, weekday name and 24-hour time, with the weekday spelled in the
    // default locale; the formatter is rebuilt on every recomposition.
    val dateFormat = SimpleDateFormat("MM月dd日 E HH:mm:ss", Locale.getDefault())
    // The Unit key starts the timer once per entry into composition, not on each recomposition.
    DisposableEffect(Unit) {
        // Ticks once per second and re-reads the system clock on the main thread
        timerJob = flow {
            // 每秒发出一次刷新信号
            while (true) {
                emit("1s")
                // Emitting before the delay makes the first refresh happen at once rather than
                // after one second.
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).onEach {
            withContext(Dispatchers.Main) {
                // Read again on every tick, so the shown time follows the system clock and does
                // not drift.
                timeMillis = System.currentTimeMillis()
            }
        }.launchIn(scope)
        // 生命周期结束时清理任务
        onDispose {
            timerJob?.cancel()
            timerJob = null
        }
    }
    // Keying remember on timeMillis makes a new derived state for each tick, so the string is
    // formatted once per new time value.
    val showText by remember(timeMillis) {
        derivedStateOf {
            dateFormat.format(Date(timeMillis))
        }
    }
    Text(
        text = showText,
        modifier = textModifier,
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = TextAlign.Center
    )
}
