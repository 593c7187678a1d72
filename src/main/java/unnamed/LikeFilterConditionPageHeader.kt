/*
 * Draws the top bar of a like-filter condition page. Its title is the string resource that the
 * condition's typeCode points to, and its X icon calls onPageClose when tapped.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun LikeFilterConditionPageHeader(
    item: LikeFilterCondition,
    onPageClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Providing jet as LocalContentColor means any bar content that reads the local content color,
    // such as the title and icon, is drawn in that color.
    CompositionLocalProvider(LocalContentColor provides ColorPalette.jet) {
        NavigationCenterAlignedTopBar(
            title = stringResource(item.typeCode),
            onBackClick = onPageClose,
            modifier = modifier,
            icon = ImageVector.vectorResource(IconResources.x)
        )
    }
}
