/*
 * Holds reusable composable lambdas for onboarding screens: two navigation icons and a progress
 * spinner. Each value is passed to a layout that supplies the receiver scope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.onboarding.ui.navigationButtonHeight

object OnboardingComposables{

    /**
     * The icon is drawn as a square whose side is navigationButtonHeight, so it matches the
     * button's height.
     */
    val navigationButtonContent:  @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(IconResources.navigationIcon),
                contentDescription = stringResource(StringResources2.navigationIconDescription),
                modifier = Modifier.size(navigationButtonHeight)
            )
    }

    /**
     * Same sizing as navigationButtonContent, with the alternate icon and its own content
     * description.
     */
    val iconContent: @Composable RowScope.() -> Unit = {
            Icon(
                painter = painterResource(IconResources.alternateNavigationIcon),
                contentDescription = stringResource(StringResources2.alternateNavigationIconDescription),
                modifier = Modifier.size(navigationButtonHeight)
            )
    }

    /**
     * The AnimatedVisibilityScope receiver means this is written to be shown inside
     * AnimatedVisibility content. It uses a fixed 24dp size and a thin 2dp stroke in the theme's
     * primary color.
     */
    val progressContent : @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = AppTheme.colorScheme.primary,
            strokeWidth = 2.dp
        )
    }
}
