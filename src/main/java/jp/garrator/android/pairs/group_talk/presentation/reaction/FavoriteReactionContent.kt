/*
 * Wraps the FavoriteReaction composable in a class that holds its reaction, flag and callback, so
 * callers can render it later by calling content(), always with a modifier that wraps its content
 * size.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction

internal class FavoriteReactionContent(
    private val reaction: GroupTalkReaction?,
    private val flag: Boolean,
    private val onReaction: (reaction: GroupTalkReaction?) -> Unit
) {
    @Composable
    fun content() {
        val modifier = Modifier.wrapContentSize()
        FavoriteReaction(
            reaction = reaction,
            flag = flag,
            onReaction = onReaction,
            modifier = modifier
        )
    }
}
