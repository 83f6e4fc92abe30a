/*
 * Three Compose text-field wrappers built on BasicTextField. Each shows a hint while the caller's
 * text is empty and sends every edit back through onValueChange, so the caller holds the text
 * state and must feed it back in. EditTextWithHint adds right-to-left alignment, a password mode
 * and a clear button that sends an empty string. EditTextWithRightIcon puts a clickable,
 * caller-supplied icon inside the field's decoration. RightAlignedTextField right-aligns its input
 * and, while empty and focused, blinks its own cursor bar from a coroutine. Each one records focus
 * in remembered state that onFocusChanged updates.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.loadImageBitmap
import androidx.compose.ui.res.useResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Single-row input whose hint, optional clear icon and field share one padded Row; text is only
 * what the caller passes in, and edits go back through onValueChange.
 */
@Composable
fun EditTextWithHint(
    text: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    hint: String = "请输入",
    hintColor: Color = Color(0xFFCCCCCC),
    hintPadding: PaddingValues = PaddingValues(vertical = 12.dp, horizontal = 10.dp),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    contentBackgroundColor: Color = Color.White,
    textStyle: TextStyle = TextStyle.Default,
    inputRtl: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorBrush: Brush = SolidColor(Color(0xFF20AEE5)),
    showClearIcon: Boolean = true,
    encryptState: Boolean = false,
    onReceiveFocus: () -> Unit = {}
) {
    // The hintPadding goes on the whole Row, so it surrounds both the field and the clear icon,
    // not only the hint.
    Row(
        modifier = modifier
            .padding(hintPadding)
            .focusable(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        var hasFocus by remember { mutableStateOf(false) }
        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .background(contentBackgroundColor)
                .onFocusChanged {
                    // Focus counts as held when this node or a child has it.
                    hasFocus = it.hasFocus
                    if (hasFocus) {
                        // Runs on every focus change that arrives as focused, so gaining focus
                        // again calls it again.
                        onReceiveFocus()
                    }
                },
            value = text,
            onValueChange = onValueChange,
            enabled = enabled,
            readOnly = readOnly,
            singleLine = singleLine,
            textStyle = if (inputRtl) {
                // TextAlign.Right is absolute right, so typed text hugs the right edge whatever
                // the layout direction is.
                textStyle.copy(textAlign = TextAlign.Right)
            } else {
                textStyle
            },
            keyboardOptions = if (encryptState) {
                // Only the keyboard type is replaced; the caller's other keyboard options are
                // kept.
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            } else {
                keyboardOptions
            },
            keyboardActions = keyboardActions,
            visualTransformation = if (encryptState) {
                // Password mode takes priority over any visualTransformation the caller passed.
                PasswordVisualTransformation()
            } else {
                visualTransformation
            },
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                if (text.isEmpty()) {
                    // The hint copies font size, weight and line height from textStyle so that it
                    // lines up with typed text; End and Start here follow the ambient layout
                    // direction.
                    Text(
                        text = hint,
                        modifier = Modifier.fillMaxWidth(),
                        color = hintColor,
                        fontSize = textStyle.fontSize,
                        fontWeight = textStyle.fontWeight,
                        textAlign = if (inputRtl) TextAlign.End else TextAlign.Start,
                        lineHeight = textStyle.lineHeight
                    )
                }
                if (text.isEmpty()) {
                    // The Rtl direction applies only while the text is empty; once text exists the
                    // inner field uses the surrounding direction.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides if (inputRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
                    ) {
                        innerTextField()
                    }
                } else {
                    innerTextField()
                }
            }
        )
        // Both the flag and non-empty text are needed, so the icon disappears as soon as the text
        // is cleared.
        if (showClearIcon && text.isNotEmpty()) {
            Image(
                painter = BitmapPainter(
                    useResource("global/ic_text_clear.png") { loadImageBitmap(it) }
                ),
                contentDescription = "清除文字",
                modifier = Modifier
                    .size(18.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .clickable {
                        // Clearing works only through the same callback; the caller must store the
                        // empty string for the hint to show again.
                        onValueChange("")
                    }
            )
        }
    }
}

/**
 * Input field with a hint and an optional clickable icon at its right end, both drawn inside the
 * field's decoration. The white background and padding are fixed.
 */
@Composable
fun EditTextWithRightIcon(
    text: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    hint: String = "请输入",
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorBrush: Brush = SolidColor(Color(0xFF20AEE5)),
    showIcon: Boolean = true,
    rightIcon: Painter? = null,
    rightIconWidth: Dp = 18.dp,
    rightIconHeight: Dp = 18.dp,
    onRightIconClick: (text: String) -> Unit = {},
    encryptState: Boolean = false
) {
    // No padding here; it is applied on the text field below, so the white background also covers
    // the padded area.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var hasFocus by remember { mutableStateOf(false) }
        // The field fills the row, and the icon lives inside its decorationBox, so the icon sits
        // within the white padded area.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(vertical = 12.dp, horizontal = 10.dp)
                .onFocusChanged {
                    // Only stored here; unlike EditTextWithHint, no focus callback is invoked.
                    hasFocus = it.hasFocus
                },
            value = text,
            onValueChange = onValueChange,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            singleLine = singleLine,
            keyboardOptions = if (encryptState) {
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            } else {
                keyboardOptions
            },
            keyboardActions = keyboardActions,
            visualTransformation = if (encryptState) {
                PasswordVisualTransformation()
            } else {
                visualTransformation
            },
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1f) gives hint and input all width left after the icon; the Box
                    // stacks them at the start.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        if (text.isEmpty()) {
                            Row(
                                modifier = Modifier.fillMaxHeight(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Hint colour is fixed grey here, not a parameter.
                                Text(
                                    text = hint,
                                    modifier = Modifier.weight(1f),
                                    color = Color(0xFFCCCCCC),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                        // Drawn after the hint, so the input sits on top of it in the Box.
                        innerTextField()
                    }
                    if (showIcon) {
                        // The icon needs both showIcon and a non-null painter; with null nothing
                        // is drawn and no space is reserved.
                        rightIcon?.apply {
                            Image(
                                painter = rightIcon,
                                contentDescription = "自定义右边按钮事件",
                                modifier = Modifier
                                    .width(rightIconWidth)
                                    .height(rightIconHeight)
                                    .clip(RoundedCornerShape(9.dp))
                                    .clickable(
                                        interactionSource = MutableInteractionSource(),
                                        indication = null
                                    ) {
                                        // The callback gets the current text, for example "abc"
                                        // when the field shows abc.
                                        onRightIconClick(text)
                                    }
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Right-aligned input whose empty state shows a hint plus a blinking bar in place of the real
 * cursor. Focus drives the blinking through a keyed coroutine.
 */
@Composable
fun RightAlignedTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    hint: String,
    hintColor: Color = Color(0xFFCCCCCC),
    maxLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {

    var hasFocus by remember { mutableStateOf(false) }
    // Toggled by the effect below; true means the bar is visible for this half-cycle.
    var showCursor by remember { mutableStateOf(false) }
    // Blinks a placeholder cursor while the empty field has focus
    LaunchedEffect(hasFocus) {
        // The effect restarts whenever hasFocus changes; with focus the bar flips every 500 ms,
        // giving 500 ms on and 500 ms off, and losing focus cancels the running loop at its delay.
        while (hasFocus) {
            showCursor = !showCursor
            delay(500L)
        }
        // Reached when the effect restarts with hasFocus false, so a bar left visible by the
        // cancelled loop is hidden.
        showCursor = false
    }

    // The style sets only alignment, so typed text uses the default font size while the hint uses
    // 13.sp.
    BasicTextField(
        value = text,
        onValueChange = onValueChange,
        textStyle = TextStyle(textAlign = TextAlign.End),
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(Color(0xFF20AEE5)),
        modifier = modifier.onFocusChanged {
            // Writing this state is what restarts the blink effect above.
            hasFocus = it.hasFocus
        }
    ) { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = 13.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            if (text.isEmpty()) {
                Text(
                    text = hint,
                    color = hintColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 16.sp
                )
            }
            // While the text is empty the inner field is not composed; the Divider bar stands in
            // for its cursor, and the real cursorBrush shows once a character arrives.
            if (text.isNotEmpty()) {
                innerTextField()
            } else {
                if (showCursor) {
                    // A 1 dp by 20 dp bar in the same colour as cursorBrush, so it looks like the
                    // real cursor.
                    Divider(
                        modifier = Modifier
                            .height(20.dp)
                            .width(1.dp),
                        color = Color(0xFF20AEE5)
                    )
                }
            }
        }
    }

}
