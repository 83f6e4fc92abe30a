/*
 * Serializable confirm-button options whose defaults let callers pass only the fields they change.
 */
package com.talvilia.views.keyboard

import java.io.Serializable

data class KeyBoardViewConfirmButtonProperty(
    val enable: Boolean = true,
    val showConfirmButton: Boolean = false,
    val showText: String = ""
) : Serializable
