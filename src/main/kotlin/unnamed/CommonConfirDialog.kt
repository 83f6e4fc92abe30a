/*
 * Shows a modal confirmation dialog whose visibility is driven by a caller-owned
 * MutableState<Boolean>. Nothing is composed while the state is false; the caller opens the dialog
 * by setting it to true and supplies the body through content. Every way of closing it (cancel
 * button, OK button, or a back press or outside click when allowed) runs the matching callback
 * first and then sets the state back to false.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Back presses and outside clicks are treated as cancel, so cancelOnClick can run without the
 * cancel button being tapped.
 */
@Composable
fun CommonConfirmDialog(
    showDialog: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    cancelText: String = "取消",
    okText: String = "确认",
    cancelOnClick: () -> Unit = {},
    okOnClick: () -> Unit = {},
    dismissOnClickOutside: Boolean = true,
    dismissOnBackPress: Boolean = true
) {
    // Reading showDialog.value here ties this composition to the state, so any handler that writes
    // false removes the Dialog on the next recomposition.
    if (showDialog.value) {
        // onDismissRequest only fires for the back press or outside click that the two
        // DialogProperties flags permit; with both flags false, only the two buttons can close the
        // dialog.
        Dialog(
            onDismissRequest = {
                cancelOnClick()
                showDialog.value = false
            },
            properties = DialogProperties(
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside
            )
        ) {
            // The caller's modifier comes first in the chain, and then the card is given a 360dp
            // width with 10dp rounded corners.
            Card(modifier = modifier.width(360.dp), shape = RoundedCornerShape(10.dp)) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(20.dp))
                    // Because content is placed inside a Row with 30dp side padding, several
                    // top-level children emitted by content sit side by side rather than stacked.
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = 30.dp,
                                vertical = 0.dp
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        content()
                    }
                    Spacer(Modifier.height(20.dp))
                    Divider(color = Color.LightGray, thickness = 0.5.dp)
                    // Each button gets weight(1f), so with two buttons each takes half of the
                    // row's width and the full 60dp height as its tap area.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // clickable comes before wrapContentSize, so the whole half cell reacts to
                        // taps while the label stays centered inside it.
                        Text(
                            text = cancelText,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable {
                                    // The callback runs while showDialog.value is still true, and
                                    // the dialog is hidden only after the callback returns.
                                    cancelOnClick()
                                    showDialog.value = false
                                }
                                .wrapContentSize(Alignment.Center),
                            color = Color.Black,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // fillMaxSize and background come before clickable and wrapContentSize, so
                        // the blue fill covers the entire right half and not just the label.
                        Text(
                            text = okText,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .background(color = Color(0xFF20AEE5))
                                .clickable {
                                    // Same order as the cancel path: the callback runs first, then
                                    // the state is cleared to close the dialog.
                                    okOnClick()
                                    showDialog.value = false
                                }
                                .wrapContentSize(Alignment.Center),
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
