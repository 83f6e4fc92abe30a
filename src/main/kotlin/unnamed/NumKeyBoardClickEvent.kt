/*
 * Represents keypad presses as entered text, delete or clear; being sealed, a when over them needs
 * no else.
 */
package unnamed

sealed class NumKeyBoardClickEvent{
    data class Num(val numText: String) : NumKeyBoardClickEvent()

    data object Delete : NumKeyBoardClickEvent()

    data object Clear : NumKeyBoardClickEvent()
}
