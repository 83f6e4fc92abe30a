/*
 * Checks that TextClock shows and advances the system time, that updateElement edits only the
 * first match, and that packaged drawables and raw files resolve. The clock test formats times
 * with the same pattern the clock is expected to use and waits for a future second to appear. The
 * resource test renders four drawables and compares bytes read two ways.
 */
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import com.talvilia.compose_views.generated.resources.Res
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_checked
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_no_enable
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_unchecked
import com.talvilia.compose_views.generated.resources.ic_common_delete_letter
import com.talvilia.views.text.TextClock
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import unnamed.updateElement

class TextListAndResourcesTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun textClockShowsSystemTimeAsItMoves() {
        // Uses the default locale, so the weekday name from E matches what the clock renders.
        val format = SimpleDateFormat("MM月dd日 E HH:mm:ss", Locale.getDefault())
        val now = { System.currentTimeMillis() }
        val shown = { at: Long -> rule.onAllNodesWithText(format.format(Date(at))).fetchSemanticsNodes().isNotEmpty() }
        rule.setContent { TextClock(Modifier) }
        val start = now()
        // The current second or the one before is accepted, because the clock may not have ticked
        // yet.
        assertTrue(shown(start) || shown(start - 1000))
        val later = start + 2000
        // A time 2 s after the start must appear within 4 s, which proves the clock advances.
        rule.waitUntil(4000) { shown(later) }
    }

    @Test
    fun updateElementReplacesFirstMatchInPlaceAndLeavesListWithoutMatch() {
        val list = mutableStateListOf("a", "b", "b", "c")
        // Only the first "b" is replaced, at its own index 1; the second "b" stays.
        list.updateElement({ it == "b" }) { "B" }
        assertEquals(listOf("a", "B", "b", "c"), list)
        // With no match the list is left unchanged.
        list.updateElement({ it == "x" }) { "X" }
        assertEquals(listOf("a", "B", "b", "c"), list)
    }

    @OptIn(ExperimentalResourceApi::class)
    @Test
    fun resDrawablesAndFilesResolveUnderThePackagedRoot() {
        val drawables = listOf(Res.drawable.ic_common_checkbox_checked, Res.drawable.ic_common_checkbox_unchecked,
            Res.drawable.ic_common_checkbox_no_enable, Res.drawable.ic_common_delete_letter)
        // All four drawables must load and render as Image nodes.
        rule.setContent { Column { drawables.forEach { Image(painterResource(it), "drawable") } } }
        rule.onAllNodesWithContentDescription("drawable").assertCountEquals(4)
        val path = "drawable/ic_common_delete_letter.png"
        // The path is relative to the packaged resource root.
        val bytes = runBlocking { Res.readBytes(path) }
        // The first four bytes are checked against the start of the PNG signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
        // The URI from getUri must read back the same bytes as readBytes.
        assertArrayEquals(bytes, URI(Res.getUri(path)).toURL().readBytes())
    }
}
