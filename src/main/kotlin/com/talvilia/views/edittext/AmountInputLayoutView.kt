/*
 * A Compose amount entry field: a bordered row holds a single-line numeric BasicTextField followed
 * by a unit label. The caller owns the text state. If no onValueChange is given, the field filters
 * edits itself and writes to that state only empty text or a plain decimal with at most two
 * fractional digits. If a callback is given, it receives every edit and must update the state
 * itself, or nothing typed will appear. Focus is requested once, on first composition, when a
 * FocusRequester is supplied.
 */
package com.talvilia.views.edittext

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 输入特定金额
 */
@Composable
fun AmountInputLayoutView(
    modifier: Modifier = Modifier,
    text: MutableState<TextFieldValue>,
    focusRequester: FocusRequester? = null,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    readOnly: Boolean = false,
    borderColor: Color = Color(0xFF20aee5)
) {

    // Keyed on Unit, so focus is requested only when the view enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester?.requestFocus()
    }

    Row(
        modifier = modifier.padding(horizontal = 10.dp)
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicTextField(
            value = text.value,
            enabled = !readOnly,
            readOnly = readOnly,
            textStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = if (!readOnly && focusRequester != null) {
                // The focusRequester modifier is attached only when the field is editable and a
                // requester exists. weight(1f) gives the field whatever width the unit label
                // leaves.
                Modifier.weight(1f)
                    .padding(horizontal = 15.dp, vertical = 8.dp)
                    .focusRequester(focusRequester)
            } else {
                // Same layout without the focus wiring.
                Modifier.weight(1f)
                    .padding(horizontal = 15.dp, vertical = 8.dp)
            },
            onValueChange = {
                if(onValueChange != null){
                    // The caller takes over validation here and has to write to text itself.
                    onValueChange(it)
                }else{
                    if (it.text.isEmpty()) {
                        // Clearing stores a fresh TextFieldValue, which also resets the selection.
                        text.value = TextFieldValue("")
                    } else {
                        // Accept only numbers with at most two decimal places
                        val checkYuan = try {
                            // The parsed value is discarded; this is only a parse check. Inputs
                            // like "1.2.3" or "." throw NumberFormatException and are rejected.
                            it.text.toDouble()
                            val dotIndex = it.text.indexOf(".")
                            // At most two digits after the dot. "12.34" gives 5 - 2 = 3 and is
                            // kept; "12.345" gives 6 - 2 = 4 and is rejected.
                            // Digits and one dot only: toDouble() also takes signs, spaces,
                            // exponents and "d"/"f" suffixes.
                            it.text.all { c -> c == '.' || c in '0'..'9' } &&
                                (dotIndex == -1 || it.text.length - dotIndex <= 3)
                        } catch (err: NumberFormatException) {
                            false
                        }
                        // On rejection the state is left untouched, so the field keeps showing the
                        // previous value and the keystroke is dropped.
                        if (checkYuan) {
                            text.value = it
                        }
                    }
                }
            }
        )
        // Fixed unit label shown after the input.
        Text(
            text = "元",
            modifier = Modifier.padding(horizontal = 15.dp),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 16.sp
        )
    }
}
