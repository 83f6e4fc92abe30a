/*
 * Draws a numeric keypad in Compose as a three-column digit grid beside a narrower action column,
 * and passes each tap to callbacks supplied by the caller, keeping no state of its own.
 * FourColumnKeyboardView places the two parts side by side at a 3:1 width ratio and adds the
 * divider lines. LeftKeyboardNumberView builds four equal digit rows from NumberKeyItem cells.
 * RightKeyboardView stacks delete, clear and an optional confirm key, whose visibility, label and
 * enablement come from KeyBoardViewConfirmButtonProperty.
 */
package com.talvilia.views.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvilia.compose_views.generated.resources.Res
import com.talvilia.compose_views.generated.resources.ic_common_delete_letter

import org.jetbrains.compose.resources.painterResource

import unnamed.NumKeyBoardClickEvent

/**
 * Numeric keypad: digit keys on the left three quarters,
 * delete / clear / confirm keys stacked in the right column.
 *
 * [1  2  3 ] [del  ]
 * [4  5  6 ] [clear]
 * [7  8  9 ] [     ]
 * [.  0  00] [ ok  ]
 */

@Composable
fun FourColumnKeyboardView(
    modifier: Modifier = Modifier,
    onClickedKey: (NumKeyBoardClickEvent.Num) -> Unit,
    onClickedDel: () -> Unit,
    onClickedClear: () -> Unit,
    onClickedOk: () -> Unit = {},
    confirmProperty: KeyBoardViewConfirmButtonProperty = KeyBoardViewConfirmButtonProperty(),
    includeDecimalPoint: Boolean = false,
    isWelt: Boolean = true,
) {
    // The top divider is always drawn. The side and bottom border lines appear only when isWelt is
    // false.
    Column(modifier = modifier) {
        Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
        Row(modifier = Modifier.fillMaxSize()) {
            // The width weights are 3f for the digits and 1f for the actions, so the 1dp dividers
            // keep their fixed width and the two weighted parts share what remains. For example,
            // at 400dp wide with three dividers, the digits get 298.5dp and the actions 99.5dp.
            if (!isWelt) {
                Divider(modifier = Modifier.fillMaxHeight().width(1.dp))
            }
            LeftKeyboardNumberView(
                onClickedKey = onClickedKey,
                Modifier.weight(3f),
                includeDecimalPoint = includeDecimalPoint
            )
            Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
            RightKeyboardView(
                onClickedDel = onClickedDel,
                onClickedClear = onClickedClear,
                onClickedOk = onClickedOk,
                confirmProperty = confirmProperty,
                modifier = Modifier.weight(1f)
            )
            // The padding comes after width, so this line ends 10dp above the bottom edge. That is
            // where the confirm key has its 10dp rounded bottom-end corner.
            if (!isWelt) {
                Divider(modifier = Modifier.fillMaxHeight().width(1.dp).padding(bottom = 10.dp))
            }
        }
        if (!isWelt) {
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
        }
    }
}

@Composable
fun LeftKeyboardNumberView(
    onClickedKey: (NumKeyBoardClickEvent.Num) -> Unit,
    modifier: Modifier,
    includeDecimalPoint: Boolean = false,
) {
    // Two weighted halves, each holding two weighted rows, give four rows of equal height. This
    // lets the right column's halves line up with row pairs 1–2 and 3–4.
    Column(modifier = modifier) {
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.weight(1f)) {
                NumberKeyItem(NumKeyBoardClickEvent.Num("1"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("2"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("3"), Modifier.weight(1f), onClickedKey)
            }
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
            Row(modifier = Modifier.weight(1f)) {
                NumberKeyItem(NumKeyBoardClickEvent.Num("4"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("5"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("6"), Modifier.weight(1f), onClickedKey)
            }
        }
        Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.weight(1f)) {
                NumberKeyItem(NumKeyBoardClickEvent.Num("7"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("8"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("9"), Modifier.weight(1f), onClickedKey)
            }
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
            Row(modifier = Modifier.weight(1f)) {
                // Without includeDecimalPoint this key has empty text and shows nothing. It stays
                // clickable, so onClickedKey still receives a Num with empty numText.
                NumberKeyItem(NumKeyBoardClickEvent.Num(if (includeDecimalPoint) "." else ""), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                NumberKeyItem(NumKeyBoardClickEvent.Num("0"), Modifier.weight(1f), onClickedKey)
                Divider(modifier = Modifier.width(1.dp).fillMaxHeight())
                // This key sends "00" as a single event, so the callback must append both zeros
                // itself.
                NumberKeyItem(NumKeyBoardClickEvent.Num("00"), Modifier.weight(1f), onClickedKey)
            }
        }
    }
}

@Composable
fun RightKeyboardView(
    onClickedDel: () -> Unit,
    onClickedClear: () -> Unit,
    confirmProperty: KeyBoardViewConfirmButtonProperty = KeyBoardViewConfirmButtonProperty(),
    onClickedOk: () -> Unit = {},
    modifier: Modifier,
) {
    // The upper column has weight 1f. When the confirm key is shown, its weighted Text takes the
    // other half of the height, so delete and clear each get a quarter. When it is hidden, the
    // upper column is the only weighted child and fills the height, so delete and clear each get
    // half.
    Column(modifier = modifier) {
        Column(modifier = Modifier.weight(1f)) {
            //del
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f)
                    .clickable { onClickedDel() },
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so this icon-only key has no label for accessibility
                // services.
                Image(
                    painter = painterResource(Res.drawable.ic_common_delete_letter),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp)
                )
            }
            // The clear key's white background uses square corners when the confirm key sits below
            // it. Otherwise it uses 10dp corners on all sides, because it is then the bottom key
            // of the column. background comes before wrapContentSize, so the colour and the click
            // area cover the whole cell while the text is centred.
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
            //清除
            Text(
                modifier = Modifier.fillMaxWidth().weight(1f).clickable { onClickedClear() }
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(if (confirmProperty.showConfirmButton) 0.dp else 10.dp),
                    ).wrapContentSize(),
                text = "清空",
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 18.sp
            )
        }
        //确认
        if (confirmProperty.showConfirmButton) {
            // The confirm key fills the lower half, matching digit rows 7–9 and the bottom row. A
            // blank showText falls back to the default label.
            Divider(modifier = Modifier.fillMaxWidth().height(1.dp))
            Text(
                modifier = Modifier.fillMaxWidth().weight(1f).background(
                    if (confirmProperty.enable) Color(0xFF20AEE5) else Color.LightGray,
                    shape = RoundedCornerShape(bottomEnd = 10.dp)
                ).clickable {
                    // The click handler stays attached while the key is disabled, so taps still
                    // register, but onClickedOk is skipped. The only visible sign of the disabled
                    // state is the light-grey background instead of the blue one.
                    if (confirmProperty.enable)
                        onClickedOk()
                }.wrapContentSize(),
                text = confirmProperty.showText.ifBlank { "确认" },
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
fun NumberKeyItem(
    key: NumKeyBoardClickEvent.Num,
    modifier: Modifier,
    onClickedKey: (NumKeyBoardClickEvent.Num) -> Unit,
) {
    // clickable is applied before wrapContentSize, so the whole weighted cell takes taps, not just
    // the glyph. The cell passes its own Num instance back unchanged.
    Text(
        modifier = modifier.fillMaxHeight().clickable { onClickedKey(key) }.wrapContentSize(),
        text = key.numText,
        color = Color(0xFF333333),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 20.sp
    )
}
