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
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

@Composable
fun TextClock(
    textModifier: Modifier,
    textColor: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = FontWeight.Normal,
) {
    var timeMillis by remember {
        mutableStateOf(System.currentTimeMillis())
    }
    var timerJob: Job? by remember { mutableStateOf(null) }
    val scope = rememberCoroutineScope()
    // Formats as month, day, short weekday in the default locale, then 24-hour time, e.g. "03月05日
    // <weekday> 14:07:09".
    val dateFormat = SimpleDateFormat("MM月dd日 E HH:mm:ss", Locale.getDefault())
    // Runs once while TextClock stays in composition. onDispose stops the ticking when it leaves.
    DisposableEffect(Unit) {
        // Ticks once per second and advances the shown time on the main thread
        timerJob = flow {
            while (true) {
                // The emitted value is ignored; each emission only marks one tick.
                emit("1s")
                delay(1000)
            }
        }.flowOn(Dispatchers.Default).onEach {
            withContext(Dispatchers.Main) {
                // The shown time is the first clock reading plus 1000 ms per tick. The system
                // clock is not read again after that.
                timeMillis += 1000
            }
        }.onCompletion {

        }.launchIn(scope)
        onDispose {
            timerJob?.cancel()
            timerJob = null
        }
    }
    // Keyed on timeMillis so the text is reformatted on every tick.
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
