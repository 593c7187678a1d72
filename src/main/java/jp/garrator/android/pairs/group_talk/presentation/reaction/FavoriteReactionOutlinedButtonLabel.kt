/*
 * Shows "とじる" on the outlined button when expanded is true and "もっとみる" when it is false.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import unnamed.RowColumnScope

class FavoriteReactionOutlinedButtonLabel(
    private val expanded: Boolean
) {

    @Composable
    fun RowColumnScope.renderButtonLabel() {
        Text(text = if (expanded) "とじる" else "もっとみる")
    }
}
