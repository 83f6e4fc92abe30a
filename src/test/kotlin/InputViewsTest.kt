/*
 * Checks the input views by their semantics, callbacks and rendered pixels. The pixel checks
 * capture a node and sample one point on its middle row, comparing colours within a tolerance.
 * State is held in test-owned MutableStates and changed from outside composition; the tests then
 * assert on the recomposed tree.
 */
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import com.talvilia.views.dropmenu.GlobalDropDownMenu
import com.talvilia.views.edittext.AmountInputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import unnamed.CircleCheckBox
import unnamed.CommonCheckBox
import unnamed.CommonCheckBoxWithEnable
import unnamed.CustomSwitch
import unnamed.EditTextWithHint
import unnamed.EditTextWithRightIcon
import unnamed.RightAlignedTextField
import unnamed.SingleTabItem

class InputViewsTest {
    @get:Rule
    val rule = createComposeRule()

    private val blue = Color(0xFF20AEE5)

    /**
     * Samples the middle row at a fraction of the width: on an 80 px wide node, 0.25 reads x = 20.
     */
    private fun SemanticsNodeInteraction.colorAt(xFraction: Float): Color {
        val pixels = captureToImage().toPixelMap()
        return pixels[(pixels.width * xFraction).toInt(), pixels.height / 2]
    }

    /**
     * Each RGB channel may differ by less than 0.05, about 13 of 255, to absorb antialiasing.
     * Alpha is not compared.
     */
    private fun near(expected: Color, actual: Color) =
        assertTrue("expected $expected, was $actual", listOf(expected.red - actual.red, expected.green - actual.green,
            expected.blue - actual.blue).all { kotlin.math.abs(it) < 0.05f })

    @Test
    fun dropDownMenuShowsPickedLabelAndReportsIndex() {
        var picked = -1
        // The callback receives the index, so picking "香蕉" gives 1.
        rule.setContent { GlobalDropDownMenu(listOf("苹果", "香蕉"), "请选择") { picked = it } }
        rule.onNodeWithText("请选择").performClick()
        rule.onNodeWithText("香蕉").performClick()
        assertEquals(1, picked)
        // After a pick the menu closes and the chosen label replaces the placeholder, so "苹果" is
        // gone from the tree.
        rule.onNodeWithText("香蕉").assertExists()
        rule.onNodeWithText("苹果").assertDoesNotExist()
    }

    @Test
    fun amountInputKeepsTwoDecimalsAndRefusesTheRest() {
        val text = mutableStateOf(TextFieldValue(""))
        rule.setContent { AmountInputLayoutView(text = text) }
        // hasSetTextAction selects the editable field, not the "元" unit label.
        val field = rule.onNode(hasSetTextAction())
        field.performTextInput("12.34")
        assertEquals("12.34", text.value.text)
        // A third decimal digit is refused whole, and the text stays "12.34".
        field.performTextInput("5")
        assertEquals("12.34", text.value.text)
        // Letters, a trailing space, a sign and an exponent are each rejected outright. The state
        // keeps the previous value; nothing is partly filtered.
        listOf("abc", "12d", "12 ", "-5", "1e5").forEach {
            field.performTextReplacement(it)
            assertEquals("12.34", text.value.text)
        }
        field.performTextClearance()
        assertEquals("", text.value.text)
        rule.onNodeWithText("元").assertExists()
    }

    @Test
    fun amountInputReadOnlyTakesNothingAndCallbackGetsRawEdit() {
        val text = mutableStateOf(TextFieldValue("1"))
        var edited = ""
        var readOnly by mutableStateOf(true)
        rule.setContent {
            // The callback is passed only while editable. When it is present it receives the raw
            // edit, and the text state is not written.
            AmountInputLayoutView(text = text, readOnly = readOnly, onValueChange = if (readOnly) null else { v -> edited = v.text })
        }
        // Read-only renders the value disabled and offers no set-text action.
        rule.onNodeWithText("1").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).assertDoesNotExist()
        readOnly = false
        // "12.345" would fail the two-decimal rule, yet the callback still sees it, and text stays
        // "1".
        rule.onNode(hasSetTextAction()).performTextReplacement("12.345")
        assertEquals("12.345", edited)
        assertEquals("1", text.value.text)
    }

    @Test
    fun checkBoxesFlipShownStateAndDisabledIgnoresClicks() {
        val reported = mutableListOf<String>()
        rule.setContent {
            Column {
                CommonCheckBox(Modifier) { reported += "common $it" }
                CommonCheckBoxWithEnable(Modifier, enabled = false) { reported += "disabled $it" }
                @Suppress("DEPRECATION")
                CircleCheckBox(modifier = Modifier) { reported += "circle $it" }
            }
        }
        // Clickable nodes in composition order: common, disabled, circle.
        val boxes = rule.onAllNodes(hasClickAction())
        // Unchecked shows grey at the centre.
        near(Color(0xFFBBBBBB), boxes[0].colorAt(0.5f))
        boxes[0].performClick()
        near(blue, boxes[0].colorAt(0.5f))
        // The disabled box stays grey and reports nothing.
        boxes[1].performClick()
        near(Color(0xFFBBBBBB), boxes[1].colorAt(0.5f))
        boxes[2].performClick()
        near(blue, boxes[2].colorAt(0.5f))
        // Only the two enabled boxes report, each with its new value, true.
        assertEquals(listOf("common true", "circle true"), reported)
    }

    @Test
    fun selectedTabIsLargerAndClickCallsBack() {
        var clicks = 0
        rule.setContent {
            // Density 2 shows that the bar ratio below does not depend on density.
            CompositionLocalProvider(LocalDensity provides Density(2f)) {
                Column {
                    SingleTabItem("选中", isSelected = true)
                    SingleTabItem("未选", onClick = { clicks++ })
                }
            }
        }
        val selectedNode = rule.onNode(hasClickAction() and hasText("选中"))
        val selected = selectedNode.fetchSemanticsNode()
        val other = rule.onNode(hasClickAction() and hasText("未选"))
        // The selected tab must be more than 10 px taller than the unselected one.
        assertTrue(selected.size.height > other.fetchSemanticsNode().size.height + 10)
        // The bar under the selected tab is half as wide as the text, whatever the density.
        val pixels = selectedNode.captureToImage().toPixelMap()
        // Counts strongly blue, low-red pixels on the row three pixels above the bottom, where the
        // selection bar is drawn.
        val bar = (0 until pixels.width).count { x -> pixels[x, pixels.height - 3].let { it.blue > 0.8f && it.red < 0.3f } }
        assertEquals(0.5f, bar.toFloat() / pixels.width, 0.1f)
        other.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun switchFlipsMovesThumbAndReports() {
        val reported = mutableListOf<Boolean>()
        rule.setContent { CustomSwitch(checked = false, onCheckedChange = { reported += it }) }
        val switch = rule.onNode(hasClickAction())
        // When off, the left quarter is white.
        near(Color.White, switch.colorAt(0.25f))
        switch.performClick()
        // Waits for the thumb animation to finish before sampling.
        rule.waitForIdle()
        // When on, the track is blue at the left quarter and the thumb is white at three quarters;
        // one click reports true once.
        near(blue, switch.colorAt(0.25f))
        near(Color.White, switch.colorAt(0.75f))
        assertEquals(listOf(true), reported)
    }

    @Test
    fun editTextWithHintShowsHintClearsMasksAndReportsFocus() {
        var text by mutableStateOf("")
        var focused = 0
        rule.setContent {
            // encryptState masks the shown text. onReceiveFocus counts focus events.
            EditTextWithHint(text, { text = it }, Modifier, encryptState = true, onReceiveFocus = { focused++ })
        }
        rule.onNodeWithText("请输入").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("abc")
        // Typing focuses the field first, so the focus callback has fired.
        assertTrue(focused > 0)
        // Three characters are shown as three U+2022 bullets.
        rule.onNode(hasSetTextAction()).assert(hasText("\u2022\u2022\u2022"))
        // The clear icon writes "" through onValueChange, and the hint returns.
        rule.onNodeWithContentDescription("清除文字").performClick()
        assertEquals("", text)
        rule.onNodeWithText("请输入").assertExists()
    }

    @Test
    fun rightIconGetsCurrentTextAndRightAlignedShowsHintWhileEmpty() {
        var received = ""
        var right by mutableStateOf("")
        rule.setContent {
            Column {
                // The onValueChange is empty, so the text stays fixed. The icon click receives
                // that current text.
                EditTextWithRightIcon("输入内容", {}, Modifier,
                    rightIcon = androidx.compose.ui.graphics.painter.ColorPainter(blue),
                    onRightIconClick = { received = it })
                RightAlignedTextField(right, { right = it }, Modifier, "右侧提示")
            }
        }
        rule.onNodeWithContentDescription("自定义右边按钮事件").performClick()
        assertEquals("输入内容", received)
        rule.onNodeWithText("右侧提示").assertExists()
        // Once the value is non-empty the right-aligned hint is removed.
        right = "9"
        rule.onNodeWithText("右侧提示").assertDoesNotExist()
    }
}
