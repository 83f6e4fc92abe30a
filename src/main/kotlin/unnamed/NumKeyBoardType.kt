/*
 * Sealed set of two keyboard input kinds, so a when over them needs no else branch.
 */
package unnamed

sealed class NumKeyBoardType {
    /**
     * 整数类型
     */
    data object Integer : NumKeyBoardType()

    /**
     * 小数类型
     */
    data object Float : NumKeyBoardType()

}
