/*
 * Draws one tab label whose color, font size and weight switch on a selected flag, with a thin
 * colored bar beneath it while selected. The text reports its measured pixel width, which is
 * converted to dp and stored so the bar can size itself from it. Taps go straight to the caller's
 * onClick, and the caller sets selection by passing isSelected again.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SingleTabItem(
    text: String = "1111111",
    unSelectedTextSize: TextUnit = 16.sp,
    selectedTextSize: TextUnit = 18.sp,
    unSelectedTextColor: Color = Color(0xFF333333),
    selectedTextColor: Color = Color(0xFF333333),
    isSelected: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Keyed on isSelected, so whenever the caller passes a new value this state is rebuilt from
    // it; the caller's flag decides what is shown.
    var innerSelected by remember(isSelected) { mutableStateOf(isSelected) }
    var innerText by remember(text) { mutableStateOf(text) }
    // Starts at 0.dp, so a selected tab's bar has zero width until the text's size callback has
    // run once.
    var indicatorWidth by remember { mutableStateOf<Dp>(0.dp) }
    val density = LocalDensity.current
    // Remembered so the clickable below keeps the same interaction source across recompositions;
    // indication = null means taps draw no ripple.
    val source = remember {
        MutableInteractionSource()
    }
    Column(modifier = Modifier
        .wrapContentSize()
        .clickable(
            source,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Text(
            text = innerText,
            color = if (innerSelected) selectedTextColor else unSelectedTextColor,
            fontSize = if (innerSelected) selectedTextSize else unSelectedTextSize,
            fontWeight = if (innerSelected) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier.onSizeChanged {
                // onSizeChanged reports pixels, and converting with the current density gives dp:
                // 90 px at density 3 becomes 30.dp, so the bar is 15.dp.
                indicatorWidth = with(density) { it.width.toDp() }
            }
        )
        // The spacer and bar exist only while selected, so an unselected tab is 11.dp shorter
        // (8.dp spacer plus 3.dp bar).
        if (innerSelected) {
            Spacer(modifier = Modifier.height(8.dp))
            // Indicator bar under the selected tab, half as wide as the measured text
            Row(modifier = Modifier.height(3.dp).width(indicatorWidth/2).clip(shape = RoundedCornerShape(1.dp)).background(Color(0xFF20AEE5)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start){}
        }
    }
}
