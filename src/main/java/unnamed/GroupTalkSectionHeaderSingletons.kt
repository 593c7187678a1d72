/*
 * Exposes a RowScope button-label lambda and a section-header lambda, each delegating to its
 * content object for the group talk section header.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object GroupTalkSectionHeaderSingletons {
    val `textButton`: @Composable RowScope.() -> Unit = {
        with(GroupTalkSectionHeaderButtonContent) { drawButtonText() }
    }

    val `sectionHeader`: @Composable () -> Unit = {
        GroupTalkSectionHeaderRowContent.drawSectionHeader()
    }
}
