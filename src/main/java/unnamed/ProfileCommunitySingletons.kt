/*
 * Holds Compose preview content for the pinned communities section as object-level lambdas.
 * pinnedSurfaceLambda wraps pinnedPreviewLambda, which feeds sample data to the carousel. The
 * title and button lambdas take scope receivers, so they slot into a lazy list item and a RowScope
 * content slot such as a material Button.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.profile.presentation.detail.community.getSampleCommunities
import jp.garrator.android.pairs.profile.presentation.detail.community.showCommunitiesCarousel

object ProfileCommunitySingletons {
    val `pinnedSurfaceLambda` = @Composable {
        Surface(content = pinnedPreviewLambda)
    }

    val `pinnedPreviewLambda` = @Composable {
        // Sample data keeps the preview independent of any repository.
        val priorityCommunities = getSampleCommunities()
        showCommunitiesCarousel(priorityCommunities = priorityCommunities, horizontalPadding = false)
    }

    /**
     * Padding comes before fillMaxWidth, so the text fills the width that is left after the 32dp
     * side insets.
     */
    val `pinnedTitleLambda`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.pinnedCommunitiesTitle),
            modifier = Modifier.padding(start = 32.dp, end = 32.dp, bottom = 16.dp).fillMaxWidth(),
            style = LegacyAppTheme.typography.sectionTitle,
        )
    }

    val `pinnedButtonLambda`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.pinnedCommunitiesButton))
    }

}
