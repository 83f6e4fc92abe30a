/*
 * Shows a bordered row holding the current selection and an up or down arrow, and opens a Material
 * dropdown below it when the row is clicked. Three remembered states tie it together: the expanded
 * flag, the shown text and the row's measured size. The row's layout callback writes the size, and
 * the menu reads it to match the row's width. Picking an item reports its index through callback,
 * then updates the text and closes the menu.
 */
package com.talvilia.views.dropmenu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.useResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

/**
 * 下拉列表
 *
 * @param dropDownList 下拉选项list
 * @param defaultText 默认显示文本
 * @param imgPadding 文本与箭头的间距
 * @param contentModifier 主内容布局修饰符
 * @param callback 下拉点击事件
 * @return Unit
 */
@Composable
fun GlobalDropDownMenu(
    dropDownList: List<String>,
    defaultText: String,
    imgPadding: Dp = 5.dp,
    contentModifier: Modifier = Modifier
        .padding(
            vertical = 5.dp, horizontal = 15.dp
        ),
    callback: (position: Int) -> Unit
) {
    var mExpanded by remember { mutableStateOf(false) }
    // Keyed on defaultText, so when the caller passes a different defaultText the shown text
    // resets to it and drops any earlier pick.
    var mSelectedText by remember(defaultText) { mutableStateOf(defaultText) }
    // Stays Size.Zero until the row is first laid out; the menu can only open after a click on
    // that laid-out row.
    var mTextFieldSize by remember { mutableStateOf(Size.Zero) }
    // The arrow resource follows the expanded flag, so it flips in the same recomposition that
    // opens or closes the menu.
    val iconString = if (mExpanded) "global/ic_arrow_up.png" else "global/ic_arrow_down.png"
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(Color.White)
                .border(
                    BorderStroke(0.5.dp, Color(0xffeeeeee)),
                    shape = RoundedCornerShape(7.dp)
                )
                .onGloballyPositioned { mTextFieldSize = it.size.toSize() }
                .clickable {
                    // Toggling rather than setting true lets a second click on the row close an
                    // open menu.
                    mExpanded = !mExpanded
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = contentModifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = mSelectedText,
                    fontSize = 15.sp,
                    lineHeight = 16.sp,
                    maxLines = 1
                )
                Spacer(
                    modifier = Modifier.width(imgPadding)
                )
                // Decodes the classpath image named by iconString into a bitmap for the painter;
                // the size modifier draws it as a 10 dp square whatever the file's pixel size.
                Image(
                    painter = BitmapPainter(useResource(iconString) { loadImageBitmap(it) }),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp)
                )
            }
        }
        // Placed in the Column after the row, so the popup is anchored to that column and opens
        // under the row.
        DropdownMenu(expanded = mExpanded,
            onDismissRequest = { mExpanded = false },
            modifier = Modifier.width(with(LocalDensity.current) {
                // Converts the measured pixel width to dp with the current density. For example,
                // 300 px at density 2 gives 150 dp, so the menu is exactly as wide as the row.
                mTextFieldSize.width.toDp()
            })
        ) {
            // The index passed to callback is the item's position in dropDownList. If the list is
            // empty, the menu opens with no items and the text never changes.
            dropDownList.forEachIndexed { index, label ->
                DropdownMenuItem(
                    onClick = {
                        callback(index)
                        mSelectedText = label
                        mExpanded = false
                    }
                ) {
                    // Unlike the header Text, this sets no maxLines, so long labels may wrap
                    // inside the menu.
                    Text(text = label, fontSize = 15.sp)
                }
            }
        }
    }
}
