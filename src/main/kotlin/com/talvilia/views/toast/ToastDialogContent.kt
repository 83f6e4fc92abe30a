/*
 * Renders a toast message as centred white 16 sp text on a 0xCC-alpha black box with 8 dp rounded
 * corners. The background modifier comes before padding, so the dark area also covers the 20 by 12
 * dp padding around the text.
 */
package com.talvilia.views.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 提示内容：深色圆角底上的白色文字
 */
@Composable
fun toastDialogContent(toastMessage: ToastMessage) {
    Text(
        text = toastMessage.message,
        modifier = Modifier
            .background(Color(0xCC000000), RoundedCornerShape(8.dp))
            .padding(horizontal = 20.dp, vertical = 12.dp),
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}
