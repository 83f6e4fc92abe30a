package com.talvilia.views.toast

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Manages the Toast Messages.
 * A globally scoped class that adheres to a Singleton structure.
 */
object ToastManager {
    // VARs
    const val LENGTH_SHORT = 1_000L
    const val LENGTH_LONG = 3_000L

    /**
     * Compose state, so composables reading it recompose on change.
     */
    internal var toastMessage: ToastMessage? by mutableStateOf(null)

    internal val messageQueue = ConcurrentLinkedQueue<ToastMessage>()

    // Flow
    private val _toastEvents = Channel<ToastMessage>(Channel.BUFFERED)
    /**
     * Each event reaches only one collector; several collectors split the events between them.
     */
    val toastEvents: Flow<ToastMessage> = _toastEvents.receiveAsFlow()

    /**
     * Sends a toast event from a global coroutine; a null message is ignored.
     *
     * @param message Text to display
     * @param during Time in Milliseconds the toast stays visible
     */
    fun showToast(
        message: String?,
        during: Long = LENGTH_SHORT,
        animate: Boolean = true
    ) {
        message?.let {
            // Sending suspends once the buffer is full, so it runs in its own coroutine and this
            // function never blocks its caller.
            GlobalScope.launch {
                _toastEvents.send(ToastMessage(it, during, animate))
            }
        }
    }
}
