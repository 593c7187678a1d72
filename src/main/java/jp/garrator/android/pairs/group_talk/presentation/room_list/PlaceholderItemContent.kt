/*
 * Wraps placeholder content as a lazy-list item body, ignoring the scope and index and composing
 * the content with a changed value of 0.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class PlaceholderItemContent(
    private val content: (Composer, Int) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // For example, changed = 128 skips when the composer allows it, while 129 or 0 always runs
        // the content.
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1823717426,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.group_talk.presentation.room_list.PlaceholderItemRow.<anonymous>.<anonymous>.<anonymous> (GroupTalkTop.kt:647)",
                )
            }
            content(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
