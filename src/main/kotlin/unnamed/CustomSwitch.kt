/*
 * Draws a toggle switch: a rounded track whose colour follows an internal on/off state, with a
 * thumb that slides between the left and right ends. A click flips that state, then passes the new
 * value to onCheckedChange if one is given. The private helper animates a bias of -1 or 1 into a
 * BiasAlignment that places either thumbContent or a default round thumb.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CustomSwitch(
    width: Dp = 50.dp,
    height: Dp = 25.dp,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    checkedTrackColor: Color = Color(0xFF20AEE5),
    uncheckedTrackColor: Color = Color(0xFFDBE2E3),
    checkedThumbColor: Color = Color.White,
    thumbContent: (@Composable () -> Unit)? = null,
    gapBetweenThumbAndTrackEdge: Dp = 1.dp,
    cornerSize: Dp = 13.dp,
    thumbSize: Dp = 23.dp
) {

    val interactionSource = remember { MutableInteractionSource() }

    // Seeded from checked only on first composition; after that, only clicks change it, so a later
    // checked argument is not picked up.
    var switchOn by remember { mutableStateOf(checked) }
    val alignment by animateAlignmentAsState(if (switchOn) 1f else -1f)

    // The track is inset by a fixed 1dp, then the inner box by the gap on each side. With the
    // defaults, 50x25 leaves 46 wide and 23 high, so a 23dp thumb fills the height and slides
    // 23dp.
    val modifier = Modifier
        .size(width, height)
        .clip(RoundedCornerShape(cornerSize))
        .background(if (switchOn) checkedTrackColor else uncheckedTrackColor)
        .padding(1.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                switchOn = !switchOn
                onCheckedChange?.invoke(switchOn)
            })

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .padding(start = gapBetweenThumbAndTrackEdge, end = gapBetweenThumbAndTrackEdge)
                .fillMaxSize(),
            contentAlignment = alignment
        ) {
            if (thumbContent != null) {
                thumbContent()
            } else {
                Box(
                    modifier = Modifier
                        .size(thumbSize)
                        .clip(RoundedCornerShape(100))
                        .background(checkedThumbColor)
                )
            }
        }
    }
}

@Composable
private fun animateAlignmentAsState(
    targetBiasValue: Float,
): State<BiasAlignment> {
    val bias by animateFloatAsState(targetValue = targetBiasValue, label = "")
    // Vertical bias stays 0, which keeps the thumb centred; only the horizontal bias moves, from
    // -1 at the left to 1 at the right.
    return derivedStateOf { BiasAlignment(horizontalBias = bias, verticalBias = 0f) }
}
