/*
 * Shows "とじる" on the outlined button when expanded is true and "もっとみる" when it is false.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

class FavoriteReactionOutlinedButtonLabel(
    private val expanded: Boolean
) {

    @Composable
    fun RowScope.renderButtonLabel() {
        Text(text = if (expanded) "とじる" else "もっとみる")
    }
}
