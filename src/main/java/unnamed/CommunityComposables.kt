/*
 * Supplies composable lambdas for the community screen: a button label row, a surface hosting the
 * community screen, and a lazy-list header. Each value is created once when the object
 * initialises, so every caller gets the same lambda instance.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.community.ui.top.CommunityScreen

/**
 * Composable lambdas of the community screen that capture nothing and are therefore shared.
 */
object CommunityComposables {

    /**
     * Lays out an icon and a label 4dp apart and vertically centred, inside 6dp horizontal and 2dp
     * vertical padding, in the caller's RowScope.
     */
    val primaryButtonLambda: @Composable (RowScope.() -> Unit) = {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null description leaves the icon unannounced, so the label beside it carries the
            // meaning.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_public_24dp),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(text = stringResource(R.string.view_log_button))
        }
    }

    /**
     * communityScreenLambda is read only when this lambda runs, after the object has initialised,
     * so its later declaration does not leave it unset.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = communityScreenLambda)
    }

    val communityScreenLambda: @Composable () -> Unit = {
        CommunityScreen(onPreviewClick = {})
    }

    val communityHeaderItem: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.preview_community),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(
                start = 24.dp,
                end = 24.dp,
                top = 12.dp,
                bottom = 24.dp,
            ),
        )
    }
}
