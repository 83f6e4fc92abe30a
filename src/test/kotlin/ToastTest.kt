/*
 * Tests toast display against one Compose window that all the tests share. The companion opens it
 * once and attaches it to the window manager, and a state flag lets a test remove the toast
 * composable from the composition. Each test brings the window to the front and asks the toast
 * manager to show text. It then polls the visible Swing dialogs until a condition holds or a
 * deadline passes. Tests run in name order, so any test that changes shared state restores it
 * before the next test starts.
 */
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import com.talvilia.device.Win32API
import com.talvilia.views.FSWindowManager
import com.talvilia.views.toast.Toast
import com.talvilia.views.toast.ToastManager
import java.awt.Window
import javax.swing.JDialog
import javax.swing.SwingUtilities
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters

/** Runs under a display (xvfb-run in .ci/run), with JNA pointed at the user32 stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ToastTest {
    companion object {
        lateinit var window: ComposeWindow
        /**
         * This flag is read inside setContent, so setting it to false drops Toast from the
         * composition. Tests must set it back to true, because the window outlives each test.
         */
        var toastShown by mutableStateOf(true)

        @BeforeClass
        @JvmStatic
        fun openWindow() {
            // invokeAndWait builds the window on the event thread and returns only once the window
            // is visible, so attachWindow always receives a window that is already shown.
            SwingUtilities.invokeAndWait {
                window = ComposeWindow().apply {
                    setContent { Box(Modifier.fillMaxSize()) { if (toastShown) Toast() } }
                    setSize(400, 300)
                    isVisible = true
                }
            }
            FSWindowManager.attachWindow(window)
        }

        @AfterClass
        @JvmStatic
        fun closeWindow() = SwingUtilities.invokeAndWait { window.dispose() }
    }

    private fun visibleDialogs() = Window.getWindows().filter { it is JDialog && it.isVisible }

    /**
     * Polls every 50 ms until the deadline, then checks once more, so a condition met right at the
     * deadline still counts. For example, 3000 ms gives about 60 tries.
     */
    private fun waitFor(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** Brings the window in front, as a user's click does (Xvfb has no window manager to do it). */
    private fun windowInFront(): Boolean {
        SwingUtilities.invokeAndWait { window.toFront(); window.requestFocus() }
        // Fails after 5 seconds if the native foreground handle never matches this window's
        // handle.
        return waitFor(5000) { Win32API.foregroundWindowHandle == window.windowHandle }
    }

    /** Shows a toast over the window in front and returns its dialog once it is visible. */
    private fun shownToast(text: String, during: Long): Window {
        assertTrue(windowInFront())
        ToastManager.showToast(text, during)
        assertTrue(waitFor(3000) { visibleDialogs().isNotEmpty() })
        // single() throws if more than one dialog is visible, so any earlier toast must already be
        // gone.
        return visibleDialogs().single()
    }

    @Test
    fun toastClosesWhenToastLeavesCompositionDuringDelay() {
        val dialog = shownToast("离开", 10000)
        toastShown = false
        // Requiring the dialog to be both hidden and not displayable means it must be disposed,
        // not merely hidden, long before its 10 second duration ends.
        assertTrue(waitFor(3000) { !dialog.isVisible && !dialog.isDisplayable })
        toastShown = true
    }

    @Test
    fun toastShowsOverWindowInFrontAndClosesAfterDuring() {
        val dialog = shownToast("你好", 1500)
        assertTrue(dialog.bounds.intersects(window.bounds))
        // The 3000 ms wait leaves margin beyond the 1500 ms duration for the dialog to close.
        assertTrue(waitFor(3000) { visibleDialogs().isEmpty() && !dialog.isDisplayable })
    }

    @Test
    fun toastWithheldForNullWhileMinimisedAndAfterClear() {
        assertTrue(windowInFront())
        ToastManager.showToast(null)
        FSWindowManager.isMinimized.value = true
        ToastManager.showToast("最小化", 500)
        assertFalse(waitFor(1500) { visibleDialogs().isNotEmpty() })
        FSWindowManager.isMinimized.value = false
        // Even with the window restored, a toast shown after the scope is cleared must not appear.
        ToastManager.clearCoroutineScope()
        ToastManager.showToast("已清除", 500)
        assertFalse(waitFor(1500) { visibleDialogs().isNotEmpty() })
    }

    @Test
    fun windowHolderKeepsFirstWindowAndAttachReplaces() {
        SwingUtilities.invokeAndWait {
            val other = ComposeWindow()
            FSWindowManager.firstAttachWindow(other)
            assertSame(window, FSWindowManager.window)
            FSWindowManager.attachWindow(other)
            assertSame(other, FSWindowManager.window)
            // Reattaches the shared window so that later tests still use it.
            FSWindowManager.attachWindow(window)
            other.dispose()
        }
    }
}
