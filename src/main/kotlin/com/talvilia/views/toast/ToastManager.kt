package com.talvilia.views.toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talvilia.logging.otherUncaughtExceptionHandler
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 单例消息管理类，统一管理toast的显示
 * Manages the Toast Messages.
 * A globally scoped class that adheres to a Singleton structure.
 * **/
object ToastManager {
    const val LENGTH_SHORT: Long = 1000
    const val LENGTH_LONG: Long = 3000

    /**
     * Compose state, so composables reading it recompose on change.
     */
    internal var toastMessage by mutableStateOf<ToastMessage?>(null)

    internal val messageQueue = ConcurrentLinkedQueue<ToastMessage>()

    val toastScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + otherUncaughtExceptionHandler)

    private val _toastEvents = Channel<ToastMessage>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each message to only one collector, not to all of them.
     */
    val toastEvents: Flow<ToastMessage> = _toastEvents.receiveAsFlow()

    /**
     * Sends a toast event from [toastScope]; a null message is ignored.
     *
     * @param message Text to display
     * @param during Time in Milliseconds the toast stays visible
     * @param transient true leaves the area behind the toast clear, false dims it
     */
    fun showToast(message: String?, during: Long = LENGTH_SHORT, transient: Boolean = true) {
        // Null messages are ignored.
        message?.let {
            // Sending suspends once the buffer is full, so it runs in its own coroutine and this
            // function never blocks its caller. Once the scope is cancelled, nothing is sent.
            toastScope.launch {
                _toastEvents.send(ToastMessage(message, during, transient))
            }
        }
    }

    fun clearCoroutineScope() {
        // A cancelled scope cannot be restarted, so every later showToast is dropped.
        toastScope.cancel()
    }
}
