/*
 * Holds composable lambdas as singletons, so every caller shares one instance of each. Go by the
 * function each one calls rather than its name: ratingBarContent draws the empty layout,
 * ratingHeaderContent the error layout and ratingFooterContent the retry button.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope as ButtonRowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as localizedString
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingEmptyLayout as emptyLayout
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingErrorLayout as errorLayout
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingHeader as header
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingRetryButton as retryButton

internal object GroupTalkUserRatingSingletons {

    /**
     * Declared with a ButtonRowScope receiver, so it fits only slots that supply that scope; it
     * shows the localized rating button text.
     */
    val outlinedButtonContent: @Composable ButtonRowScope.() -> Unit = {
        Text(text = localizedString(StringResources2.groupTalkUserRatingButtonText))
    }

    val ratingSummaryContent: @Composable () -> Unit = {
        header()
    }

    val ratingBarContent: @Composable () -> Unit = {
        emptyLayout()
    }

    val ratingHeaderContent: @Composable () -> Unit = {
        errorLayout()
    }

    val ratingFooterContent: @Composable () -> Unit = {
        retryButton()
    }
}
