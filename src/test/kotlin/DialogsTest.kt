/*
 * Checks that CommonConfirmDialog runs each button's callback and closes, and that an outside
 * click closes it only when allowed. It also checks that LoadingView follows the global
 * GlobalLoadingManager, and that clearing Swing-layer dialogs hides and disposes each dialog
 * exactly once. The Compose tests change state from outside composition and then query the tree.
 * The Swing test runs wholly on the event thread.
 */
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.talvilia.views.loading.GlobalLoadingManager
import com.talvilia.views.loading.LoadingView
import com.talvilia.views.swingdialog.SwingLayerDialogManager
import javax.swing.JDialog
import javax.swing.SwingUtilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import unnamed.CommonConfirmDialog

class DialogsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun confirmDialogButtonsRunTheirCallbackAndClose() {
        // The dialog is shown while this is true and clears it itself when either button is
        // pressed.
        val show = mutableStateOf(true)
        val choices = mutableListOf<String>()
        rule.setContent {
            CommonConfirmDialog(show, content = { Text("删除吗") }, okText = "好",
                cancelOnClick = { choices += "cancel" }, okOnClick = { choices += "ok" })
        }
        rule.onNodeWithText("删除吗").assertExists()
        rule.onNodeWithText("好").performClick()
        rule.onNodeWithText("删除吗").assertDoesNotExist()
        // Reopened by setting the state again. "取消" is the default cancel label, because only
        // okText is overridden.
        show.value = true
        rule.onNodeWithText("取消").performClick()
        // Records the order of the calls: ok first, cancel second.
        assertEquals(listOf("ok", "cancel"), choices)
        assertFalse(show.value)
    }

    @Test
    fun confirmDialogOutsideClickCancelsOnlyWhenAllowed() {
        val show = mutableStateOf(true)
        val allowed = mutableStateOf(false)
        val choices = mutableListOf<String>()
        rule.setContent {
            // Fills the window, so a touch at (2, 2) lands outside the dialog.
            Box(Modifier.fillMaxSize())
            CommonConfirmDialog(show, content = { Text("内容") }, cancelOnClick = { choices += "cancel" },
                dismissOnClickOutside = allowed.value)
        }
        // Root 0 is the main content. The dialog has its own root, so this click is outside it.
        val clickOutside = { rule.onAllNodes(isRoot())[0].performTouchInput { click(Offset(2f, 2f)) } }
        clickOutside()
        rule.onNodeWithText("内容").assertExists()
        // Changing the flag recomposes the open dialog with the new value without reopening it;
        // the next outside click cancels it.
        allowed.value = true
        clickOutside()
        rule.onNodeWithText("内容").assertDoesNotExist()
        assertEquals(listOf("cancel"), choices)
    }

    @Test
    fun loadingShowsSpinnerUntilDismissed() {
        rule.setContent { Box { LoadingView() } }
        // Matches the semantics of an indeterminate progress indicator, which LoadingView shows
        // while loading.
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        rule.onNode(spinner).assertDoesNotExist()
        // GlobalLoadingManager is global state that LoadingView observes. The test ends dismissed,
        // so later tests start without a spinner.
        GlobalLoadingManager.showLoading()
        rule.onNode(spinner).assertExists()
        GlobalLoadingManager.dismissLoading()
        rule.onNode(spinner).assertDoesNotExist()
    }

    @Test
    fun clearAllDialogsHidesAndDisposesEachDialogOnce() {
        val disposed = mutableListOf<Int>()
        // The JDialogs are built, shown and disposed on the event thread. invokeAndWait makes the
        // test wait, and a failed assertion inside it fails the test.
        SwingUtilities.invokeAndWait {
            val dialogs = (1..2).map { n ->
                object : JDialog() {
                    // Records every dispose call by dialog number.
                    override fun dispose() {
                        disposed += n
                        super.dispose()
                    }
                }.apply { isVisible = true }
            }
            dialogs.forEach(SwingLayerDialogManager::addDialog)
            SwingLayerDialogManager.clearAllDialogs()
            // A second clear must not dispose the same dialogs again, so the list stays 1, 2.
            SwingLayerDialogManager.clearAllDialogs()
            // After clearing, each dialog is neither visible nor displayable.
            dialogs.forEach { assertFalse(it.isVisible || it.isDisplayable) }
            // Checked here, before Swing's shared owner frame handles the closed events and disposes again.
            assertEquals(listOf(1, 2), disposed)
        }
    }
}
