/*
 * Shows transient toast messages over the main window as a separate Swing dialog. Toast() collects
 * ToastManager.toastEvents. For each message it skips the toast when the main window is minimized
 * or not in the foreground. Otherwise it calls createSwingLayerToastDialog with a composable that
 * renders the message and closes the dialog once the message's delay ends. The dialog stacks Swing
 * layers sized to the main window's root pane: a tint panel, then a layered panel holding a
 * Compose panel. It closes early on a click or when it loses window focus.
 */
package com.talvilia.views.toast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.onClick
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposePanel
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp

import com.talvilia.device.Win32API
import com.talvilia.views.FSWindowManager

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dialog
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.event.MouseListener
import java.awt.event.WindowEvent
import java.awt.event.WindowFocusListener

import javax.swing.JDialog
import javax.swing.JFrame
import javax.swing.JLayeredPane
import javax.swing.JPanel
import javax.swing.JTextField

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

@OptIn(ExperimentalFoundationApi::class)
fun createSwingLayerToastDialog(
    transient: Boolean = false,
    content: @Composable () -> Unit
): JDialog {
    val toastFrame = JDialog()
    toastFrame.layout = BorderLayout()
    toastFrame.isAlwaysOnTop = true
    toastFrame.modalityType = Dialog.ModalityType.MODELESS
    JFrame.setDefaultLookAndFeelDecorated(false)
    toastFrame.isUndecorated = true
    // The dialog and every layer below take the root pane's width and height;
    // setLocationRelativeTo later centres the dialog on the content pane.
    toastFrame.setBounds(0, 0, FSWindowManager.window.rootPane.width, FSWindowManager.window.rootPane.height)
    val layeredPane = JLayeredPane()
    // Zero alpha leaves the dialog itself see-through, so only the tint panel and the Compose
    // content show.
    toastFrame.background = Color(0, 0, 0, 0)
    layeredPane.isOpaque = true
    layeredPane.background = Color(0, 0, 0, 0)
    layeredPane.setBounds(0, 0, FSWindowManager.window.rootPane.width, FSWindowManager.window.rootPane.height)
    toastFrame.add(layeredPane, BorderLayout.CENTER)

    val panel = JPanel()
    panel.layout = BorderLayout()
    // An alpha of 50 out of 255 dims the main window behind a normal toast; a transient toast gets
    // an alpha of 0, so nothing is dimmed.
    panel.background = Color(0, 0, 0, if (transient) 0 else 50)
    panel.isOpaque = true
    panel.setBounds(0, 0, FSWindowManager.window.rootPane.width, FSWindowManager.window.rootPane.height)
    // In a JLayeredPane, position 0 within a layer is frontmost. roundedPanel, added at 0 below,
    // therefore paints over this tint panel.
    layeredPane.add(panel, 2)

    val roundedPanel = object : JLayeredPane() {

        private val cornerRadius = 15 // 圆角半径

        override fun paintComponent(g: Graphics) {
            super.paintComponent(g)

            // 启用抗锯齿以使圆角平滑
            val g2d = g.create() as Graphics2D
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)

            // 绘制圆角背景
            g2d.color = background
            // fillRoundRect uses the component's background, which is set to zero alpha below, so
            // this shape draws nothing visible unless that colour changes.
            g2d.fillRoundRect(0, 0, width, height, cornerRadius, cornerRadius)

            g2d.dispose()
        }
    }

    roundedPanel.background = Color(0, 0, 0, 0)
    roundedPanel.isOpaque = false // 透明，使圆角生效
    // A mouse click on this panel hides and disposes the whole dialog.
    roundedPanel.addMouseListener(object : MouseListener {
        override fun mouseClicked(e: MouseEvent) {
            toastFrame.isVisible = false
            toastFrame.dispose()
        }

        override fun mousePressed(e: MouseEvent) {}
        override fun mouseReleased(e: MouseEvent) {}
        override fun mouseEntered(e: MouseEvent) {}
        override fun mouseExited(e: MouseEvent) {}
    })
    roundedPanel.setBounds(
        0,
        0,
        FSWindowManager.window.rootPane.width,
        FSWindowManager.window.rootPane.height
    )

    // A 1x1 field at the origin, added at the frontmost position; its foreground has alpha 100.
    val textfield = JTextField(30)
    textfield.setBounds(0, 0, 1, 1)
    textfield.background = Color(0, 0, 0, 0)
    textfield.foreground = Color(0, 0, 0, 100)
    textfield.requestFocus()
    textfield.addActionListener { }

    // 渲染 Compose 内容
    val composePanel = ComposePanel()
    composePanel.background = Color(0, 0, 0, 0)
    // Starts at (1,1), just past the text field's single-pixel cell.
    composePanel.setBounds(
        1,
        1,
        FSWindowManager.window.rootPane.width,
        FSWindowManager.window.rootPane.height
    )
    composePanel.isOpaque = true
    composePanel.setContent {
        // The weighted spacer takes all the leftover height, so content() sits near the bottom
        // above a fixed 100 dp gap. onKeyEvent returns false, so key events are not consumed. A
        // click anywhere closes the dialog.
        Column(
            modifier = Modifier.fillMaxSize().onKeyEvent {
                false
            }.onClick {
                toastFrame.isVisible = false
                toastFrame.dispose()
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.weight(1f))
            content()
            Spacer(Modifier.height(100.dp))
        }
    }
    roundedPanel.add(composePanel, 1)
    roundedPanel.add(textfield, 0)
    layeredPane.add(roundedPanel, 0)

    toastFrame.setLocationRelativeTo(FSWindowManager.window.contentPane)

    //点击其他区域toast 随之消失
    toastFrame.addWindowFocusListener(object : WindowFocusListener {
        override fun windowGainedFocus(e: WindowEvent?) {
        }

        // Clicking any other window takes focus away and closes the toast.
        override fun windowLostFocus(e: WindowEvent?) {
            toastFrame.isVisible = false
            toastFrame.dispose()
        }
    })

    // The dialog is already visible when it is returned.
    toastFrame.isVisible = true

    return toastFrame
}

@Composable
fun BoxScope.Toast() {
    // Each message gets its own coroutine on the Swing thread. A toast's delay therefore never
    // holds up collection, and several toasts can be open at once.
    LaunchedEffect(ToastManager.toastEvents) {
        ToastManager.toastEvents.collect { message ->
            launch(Dispatchers.Swing) {
                if (FSWindowManager.isMinimized.value) return@launch
                // A toast is shown only while this application's window is the foreground window.
                if (Win32API.foregroundWindowHandle != FSWindowManager.window.windowHandle) return@launch
                val toastWindow = createSwingLayerToastDialog(message.transient) {
                    toastDialogContent(message)
                }
                // The dialog may already be closed by a click or focus loss before this delay
                // ends. It is closed also when Toast() leaves composition during the delay.
                try {
                    delay(message.during)
                } finally {
                    toastWindow.isVisible = false
                    toastWindow.dispose()
                }
                // Cancels this message's coroutine once cleanup has run.
                cancel()
            }
        }
    }
}
