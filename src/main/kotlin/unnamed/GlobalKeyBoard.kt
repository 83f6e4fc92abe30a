/*
 * Renders a three-column numeric keypad and reports each tap to the caller as a
 * NumKeyBoardClickEvent. The key labels sit in a fixed twelve-entry list, and the grid lays them
 * out row by row, so positions 9 and 11 land in the bottom-left and bottom-right corners. Both the
 * click handler and the drawn content are chosen by list position, not by label, so reordering the
 * list changes which keys clear or delete. The composable keeps no typed value; the caller owns
 * all input state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvilia.compose_views.generated.resources.Res
import com.talvilia.compose_views.generated.resources.ic_common_delete_letter
import org.jetbrains.compose.resources.painterResource

/**
 * Each digit key's label is its own character, and that string is what NumKeyBoardClickEvent.Num
 * receives.
 */
const val KEYBOARD_NUM_1 = "1"
const val KEYBOARD_NUM_2 = "2"
const val KEYBOARD_NUM_3 = "3"
const val KEYBOARD_NUM_4 = "4"
const val KEYBOARD_NUM_5 = "5"
const val KEYBOARD_NUM_6 = "6"
const val KEYBOARD_NUM_7 = "7"
const val KEYBOARD_NUM_8 = "8"
const val KEYBOARD_NUM_9 = "9"
const val KEYBOARD_NUM_0 = "0"
/**
 * These action labels are never shown or sent, because the index checks claim slots 9 and 11
 * first.
 */
const val KEYBOARD_NUM_CLEAR = "clear"
const val KEYBOARD_NUM_DELETE = "delete"

@Composable
fun NumKeyBoard(
    modifier: Modifier,
    buttonSize: DpSize = DpSize(82.dp, 82.dp),
    onClick: (NumKeyBoardClickEvent) -> Unit
) {

    // remember keeps one list across recompositions, and the state is never reassigned, so the
    // list acts as a constant.
    val dataList by remember {
        mutableStateOf(
            arrayListOf(
                KEYBOARD_NUM_1,
                KEYBOARD_NUM_2,
                KEYBOARD_NUM_3,
                KEYBOARD_NUM_4,
                KEYBOARD_NUM_5,
                KEYBOARD_NUM_6,
                KEYBOARD_NUM_7,
                KEYBOARD_NUM_8,
                KEYBOARD_NUM_9,
                KEYBOARD_NUM_CLEAR,
                KEYBOARD_NUM_0,
                KEYBOARD_NUM_DELETE,
            )
        )
    }
    // Twelve items in three fixed columns give four rows. With 0.5dp gaps over the tinted
    // background, that background shows through as thin lines between the white keys.
    LazyVerticalGrid(
        modifier = modifier
            .background(Color(0xFFEDF3F6))
            .padding(0.5.dp),
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(0.5.dp),
        horizontalArrangement = Arrangement.spacedBy(0.5.dp),
    ) {
        // Index 9 is the clear key, index 11 the delete key
        itemsIndexed(dataList) { index, item ->
            Box(
                modifier = Modifier
                    .size(buttonSize)
                    .background(Color.White)
                    .clickable {
                        // The index picks the event: tapping position 10 sends Num("0"), while
                        // position 9 sends Clear whatever its label says.
                        when (index) {
                            9 -> onClick(
                                NumKeyBoardClickEvent.Clear
                            )

                            11 -> onClick(
                                NumKeyBoardClickEvent.Delete
                            )
                            else -> onClick(
                                NumKeyBoardClickEvent.Num(item)
                            )
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Drawing follows the same index split as the click handler, so the two when
                // blocks must stay in step.
                when (index) {
                    9 -> Text(
                        text = "清空",
                        fontSize = 19.sp,
                        textAlign = TextAlign.Center,
                    )

                    // The delete key shows an icon with an empty content description, so
                    // accessibility services get no label for it.
                    11 -> Image(
                        painter = painterResource(Res.drawable.ic_common_delete_letter),
                        contentDescription = "",
                        modifier = Modifier
                            .width(28.dp)
                            .height(21.dp)
                            .background(Color.White)
                    )

                    else -> Text(
                        fontSize = 29.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                        text = item,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
