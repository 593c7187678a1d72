/*
 * Draws the title of one appointment section header as themed text, taking the string resource and
 * padding from the given Section.
 */
package jp.garrator.android.pairs.group_talk.presentation.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.AppTheme
import unnamed.AppTypography

internal class GroupTalkAppointmentListSectionHeaderItemContent(
    private val section: GroupTalkAppointmentListSectionHeaderItem.Section,
) {
    @Composable
    fun renderContent() {
        // This padding comes from the same Section values that the empty item subtracts from its
        // 48.dp gaps, so changing it shifts both.
        Text(
            text = stringResource(section.titleResId),
            modifier = Modifier.padding(section.padding),
            color = AppTheme.colors.primary,
            style = AppTypography.current.subtitle,
        )
    }
}
