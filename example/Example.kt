/*
 * Opens one desktop window that lays out the library's views in three columns and sends every
 * callback to one shared status line, so each interaction's effect shows at the top. main picks
 * the image URL, opens a Window on FSWindowManager's window state, attaches the AWT window once
 * and copies minimisation into FSWindowManager. Gallery keeps all demo state in remembered values.
 * The toast and loading overlays are drawn after Gallery in the same Box, so they sit above it.
 * Swing-layer dialogs are cleared whenever the window is minimised, and three seconds after the
 * demo button opens one.
 */
package example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.talvilia.compose_views.generated.resources.Res
import com.talvilia.compose_views.generated.resources.ic_common_checkbox_checked
import com.talvilia.views.FSWindowManager
import com.talvilia.views.dropmenu.GlobalDropDownMenu
import com.talvilia.views.edittext.AmountInputLayoutView
import com.talvilia.views.image.CommonImage
import com.talvilia.views.keyboard.FourColumnKeyboardView
import com.talvilia.views.keyboard.KeyBoardViewConfirmButtonProperty
import com.talvilia.views.loading.GlobalLoadingManager
import com.talvilia.views.loading.LoadingView
import com.talvilia.views.swingdialog.SwingLayerDialogManager
import com.talvilia.views.text.TextClock
import com.talvilia.views.toast.Toast
import com.talvilia.views.toast.ToastManager
import com.talvilia.views.toast.createSwingLayerToastDialog
import com.talvilia.views.toast.toastDialogContent
import com.talvilia.views.toast.ToastMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import unnamed.CircleCheckBox
import unnamed.CommonCheckBox
import unnamed.CommonCheckBoxWithEnable
import unnamed.CommonConfirmDialog
import unnamed.CustomSwitch
import unnamed.EditTextWithHint
import unnamed.EditTextWithRightIcon
import unnamed.NumKeyBoard
import unnamed.RightAlignedTextField
import unnamed.SingleTabItem
import unnamed.updateElement

/**
 * Example app: every view of the library on one window. The image URL is the first argument or
 * the system property example.imageUrl; with none, the image shows its placeholder.
 */
fun main(args: Array<String>) = application {
    // The command-line argument wins over the system property; when both are absent the value is
    // null and is handed to CommonImage unchanged.
    val imageUrl = args.firstOrNull() ?: System.getProperty("example.imageUrl")
    // Read once, when the application composes. The Window and the minimise watcher below use this
    // same object, so the isMinimized they observe is the state of this window.
    val state = FSWindowManager.windowState.value
    Window(onCloseRequest = ::exitApplication, state = state, title = "compose-views example") {
        // Keyed on window, so attaching and collecting run once per AWT window and are cancelled
        // when it leaves composition. collect never returns, so attachWindow has to come before
        // it.
        LaunchedEffect(window) {
            FSWindowManager.attachWindow(window)
            // snapshotFlow emits the current value first and then each change: false at start,
            // true on minimise, false again on restore.
            snapshotFlow { state.isMinimized }.collect { minimized ->
                FSWindowManager.isMinimized.value = minimized
                // Dialogs are removed, not hidden, so restoring the window does not bring them
                // back.
                if (minimized) SwingLayerDialogManager.clearAllDialogs()
            }
        }
        // Box children stack in the order they are written, which is why Toast and LoadingView
        // come after Gallery.
        Box(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
            Gallery(imageUrl)
            Toast()
            LoadingView()
        }
    }
}

@Composable
private fun Gallery(imageUrl: String?) {
    // Every callback overwrites this one string, so the header shows only the latest event.
    var status by remember { mutableStateOf("状态") }
    // Passed as the whole MutableState, so AmountInputLayoutView writes its accepted text into it
    // and the header reads it back.
    val amount = remember { mutableStateOf(TextFieldValue("")) }
    // Holds 0 or 1. Each tab compares itself with it, so only one tab is shown as selected.
    var selectedTab by remember { mutableStateOf(0) }
    var hintText by remember { mutableStateOf("") }
    var iconText by remember { mutableStateOf("") }
    var rightText by remember { mutableStateOf("") }
    // Handed to CommonConfirmDialog, which reads it to show itself and clears it. The button here
    // only ever sets it to true.
    val showDialog = remember { mutableStateOf(false) }
    // A snapshot list, so an in-place change made by updateElement recomposes the list text.
    val items = remember { mutableStateListOf(1, 2, 3) }
    // Tied to Gallery's composition: a pending delayed dismiss or clear is cancelled if Gallery
    // leaves.
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$status | 金额: ${amount.value.text}")
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Column(Modifier.width(330.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The callback receives the picked item's index, not its label, so picking the
                // second item shows "下拉: 1".
                GlobalDropDownMenu(listOf("苹果", "香蕉", "橙子"), "请选择") { status = "下拉: $it" }
                AmountInputLayoutView(text = amount)
                Row {
                    CommonCheckBox(Modifier) { status = "勾选框: $it" }
                    // Disabled, so clicks are ignored and this status text is not expected to
                    // appear.
                    CommonCheckBoxWithEnable(Modifier, checked = true, enabled = false) { status = "禁用勾选框: $it" }
                    // CircleCheckBox is deprecated. The suppression keeps the demo building
                    // without a warning while still showing it.
                    @Suppress("DEPRECATION")
                    CircleCheckBox(modifier = Modifier) { status = "圆形勾选框: $it" }
                    // checked stays a constant false here. The switch flips its own shown state
                    // and reports the new value.
                    CustomSwitch(checked = false, onCheckedChange = { status = "开关: $it" })
                }
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // One lambda both moves the selection and records the event.
                    SingleTabItem("标签一", isSelected = selectedTab == 0) { selectedTab = 0; status = "标签: 0" }
                    SingleTabItem("标签二", isSelected = selectedTab == 1) { selectedTab = 1; status = "标签: 1" }
                }
                // Hoisted text: the field shows hintText and changes only when the lambda writes
                // the new value back.
                EditTextWithHint(hintText, { hintText = it }, Modifier.width(300.dp), onReceiveFocus = { status = "获得焦点" })
                // The icon click hands over the field's current text, so the status echoes what
                // was typed.
                EditTextWithRightIcon(
                    iconText, { iconText = it }, Modifier.size(300.dp, 44.dp),
                    rightIcon = painterResource(Res.drawable.ic_common_checkbox_checked),
                    onRightIconClick = { status = "图标收到: $it" }
                )
                RightAlignedTextField(rightText, { rightText = it }, Modifier.size(300.dp, 40.dp).background(Color.White), "右对齐输入")
                Text("列表: ${items.joinToString()}")
                // Replaces the first element equal to 2: 1, 2, 3 becomes 1, 20, 3. A second click
                // finds no 2 and leaves the list as it is.
                Button(onClick = { items.updateElement({ it == 2 }) { it * 10 } }) { Text("更新列表") }
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                NumKeyBoard(Modifier.size(185.dp, 185.dp), DpSize(60.dp, 45.dp)) { status = "键盘: $it" }
                // Digit and dot keys report their text through numText, while delete, clear and
                // confirm each have a separate callback. includeDecimalPoint adds the dot key.
                FourColumnKeyboardView(
                    modifier = Modifier.size(320.dp, 220.dp).background(Color.White),
                    onClickedKey = { status = "四列键盘: ${it.numText}" },
                    onClickedDel = { status = "四列键盘: 删除" },
                    onClickedClear = { status = "四列键盘: 清空" },
                    onClickedOk = { status = "四列键盘: 确认" },
                    confirmProperty = KeyBoardViewConfirmButtonProperty(showConfirmButton = true),
                    includeDecimalPoint = true
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TextClock(Modifier, textColor = Color.Black)
                // With a null imageUrl only the placeholder is shown.
                CommonImage(Modifier.size(240.dp, 180.dp), imageUrl)
                Button(onClick = { ToastManager.showToast("这是一条提示", ToastManager.LENGTH_LONG) }) { Text("提示") }
                // Loading appears at once, and the launched coroutine dismisses it after 3000 ms.
                Button(onClick = {
                    GlobalLoadingManager.showLoading()
                    scope.launch {
                        delay(3000)
                        GlobalLoadingManager.dismissLoading()
                    }
                }) { Text("加载 3 秒") }
                Button(onClick = { showDialog.value = true }) { Text("确认对话框") }
                // clearAllDialogs after the delay removes every Swing-layer dialog, not only the
                // one added here.
                Button(onClick = {
                    SwingLayerDialogManager.addDialog(createSwingLayerToastDialog(transient = false) {
                        toastDialogContent(ToastMessage("浮层对话框，3 秒后关闭", ToastManager.LENGTH_LONG))
                    })
                    scope.launch {
                        delay(3000)
                        SwingLayerDialogManager.clearAllDialogs()
                    }
                }) { Text("浮层对话框") }
            }
        }
    }
    // Sits outside the Column, so it takes no place in the layout. It shows while showDialog is
    // true, and each button writes its own status.
    CommonConfirmDialog(
        showDialog,
        content = { Text("确定要继续吗？") },
        cancelOnClick = { status = "对话框: 取消" },
        okOnClick = { status = "对话框: 确认" }
    )
}
