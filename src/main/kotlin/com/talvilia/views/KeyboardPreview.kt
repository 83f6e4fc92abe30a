/*
 * Previews the NumKeyBoard composable with a click handler that matches Num, Clear and Delete
 * events.
 */
package com.talvilia.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.NumKeyBoard
import unnamed.NumKeyBoardClickEvent

@Composable
fun KeyboardPreview() {
    // Every branch is empty, so key presses change no state in this preview.
    NumKeyBoard(
        modifier = Modifier,
    ) { numKeyBoardClickEvent ->
        when (numKeyBoardClickEvent) {
            is NumKeyBoardClickEvent.Num -> {
            }

            is NumKeyBoardClickEvent.Clear -> {
            }

            is NumKeyBoardClickEvent.Delete -> {
            }
        }
    }
}
