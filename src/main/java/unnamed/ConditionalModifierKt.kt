/*
 * Appends the given modifier to the chain only when the condition holds; otherwise it returns the
 * receiver unchanged.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 * 条件付きでModifierを適用する拡張関数
 *
 * 指定された条件がtrueの場合のみ修飾子を適用し、falseの場合はそのまま返します。
 */
fun Modifier.thenIf(
    condition: Boolean,
    modifier: Modifier,
): Modifier =
    if (condition) {
        then(modifier)
    } else {
        this
    }
