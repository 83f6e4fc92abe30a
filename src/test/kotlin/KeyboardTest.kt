/*
 * Checks the three- and four-column keypads by clicking keys found by their text, or by position
 * among clickable nodes for the delete key, which has no text. Each test collects callback output
 * in order and compares the whole list. KeyBoardViewConfirmButtonProperty decides whether the
 * confirm key shows and whether it responds.
 */
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.talvilia.views.KeyboardPreview
import com.talvilia.views.keyboard.FourColumnKeyboardView
import com.talvilia.views.keyboard.KeyBoardViewConfirmButtonProperty
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import unnamed.NumKeyBoard
import unnamed.NumKeyBoardClickEvent

class KeyboardTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun threeColumnPadSendsDigitClearAndDelete() {
        val events = mutableListOf<NumKeyBoardClickEvent>()
        // Only a Modifier is given, so the default key size is used. Each key press arrives as a
        // NumKeyBoardClickEvent.
        rule.setContent { NumKeyBoard(Modifier) { events += it } }
        rule.onNodeWithText("7").performClick()
        rule.onNodeWithText("0").performClick()
        rule.onNodeWithText("清空").performClick()
        // Node 11, the twelfth clickable key, is the delete key, which is found by position
        // because it has no text.
        rule.onAllNodes(hasClickAction())[11].performClick()
        assertEquals(listOf(NumKeyBoardClickEvent.Num("7"), NumKeyBoardClickEvent.Num("0"),
            NumKeyBoardClickEvent.Clear, NumKeyBoardClickEvent.Delete), events)
    }

    @Test
    fun keyboardPreviewShowsTheTwelveKeys() {
        rule.setContent { KeyboardPreview() }
        // The preview lays out exactly twelve clickable keys. The click below must run without
        // failing.
        rule.onAllNodes(hasClickAction()).assertCountEquals(12)
        rule.onNodeWithText("清空").performClick()
    }

    @Test
    fun fourColumnPadSendsKeysAndConfirmsWhenEnabled() {
        val events = mutableListOf<String>()
        rule.setContent {
            FourColumnKeyboardView(
                onClickedKey = { events += it.numText }, onClickedDel = { events += "del" },
                onClickedClear = { events += "clear" }, onClickedOk = { events += "ok" },
                confirmProperty = KeyBoardViewConfirmButtonProperty(showConfirmButton = true, showText = "完成"),
                includeDecimalPoint = true
            )
        }
        // The confirm key takes its label from showText, so it is found as "完成".
        listOf("1", ".", "00", "清空", "完成").forEach { rule.onNodeWithText(it).performClick() }
        // With the decimal point included, node 12 is the text-less delete key.
        rule.onAllNodes(hasClickAction())[12].performClick()
        assertEquals(listOf("1", ".", "00", "clear", "ok", "del"), events)
    }

    @Test
    fun fourColumnPadWithoutDecimalPointHidesDotAndHonoursConfirmProperty() {
        val events = mutableListOf<String>()
        // The default property shows no confirm key.
        var property by mutableStateOf(KeyBoardViewConfirmButtonProperty())
        rule.setContent {
            FourColumnKeyboardView(onClickedKey = { events += it.numText }, onClickedDel = {}, onClickedClear = {},
                onClickedOk = { events += "ok" }, confirmProperty = property)
        }
        // Without includeDecimalPoint there is no dot key.
        rule.onNodeWithText(".").assertDoesNotExist()
        rule.onNodeWithText("确认").assertDoesNotExist()
        // Node 9 reports an empty numText, which becomes the only entry in events.
        rule.onAllNodes(hasClickAction())[9].performClick()
        // The confirm key is shown but disabled, so the click below reaches no onClickedOk and
        // "ok" is never recorded.
        property = KeyBoardViewConfirmButtonProperty(enable = false, showConfirmButton = true)
        rule.onNodeWithText("确认").performClick()
        assertEquals(listOf(""), events)
    }
}
