/*
 * Keeps three composable content blocks as reusable lambda values. The first is a profile badge:
 * an icon, a 4 dp gap and a label in a row on a rounded surface-coloured background. The second is
 * an empty column slot, and the third is a standalone 24 dp close icon.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

object ProfileImageSectionLambdas {

    /** Small icon-and-label badge on a rounded themed background. */
    val lambda1: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .background(AppTheme.colors.surface, RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the label next to it already carries the
            // text.
            Icon(
                ImageVector.vectorResource(R.drawable.ic_profile),
                contentDescription = null,
                modifier = Modifier.size(15.dp)
            )
            // This fixed gap keeps the icon and the label apart inside the 8 dp horizontal
            // padding.
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(StringIds.profile),
                style = AppTheme.typography.body
            )
        }
    }

    /** Empty content slot. */
    val lambda2: @Composable ColumnScope.() -> Unit = {}

    /**
     * This draws only a close icon with no description and no click handling, so any action must
     * come from the caller that hosts it.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
    }
}
