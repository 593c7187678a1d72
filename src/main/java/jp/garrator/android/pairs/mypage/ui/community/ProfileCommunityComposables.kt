/*
 * Defines composable lambdas for the profile community screen: three button labels that each show
 * one string resource, plus four previews that render the pinned-community, background, list and
 * single-item composables with fixed sample data. The label lambdas take a RowScope receiver, so
 * they can be passed wherever a composable expects row-shaped content. The previews depend on
 * nothing outside this object except the shared pageBackground colour and the composables they
 * call.
 */
package jp.garrator.android.pairs.mypage.ui.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import unnamed.SG0
import unnamed.StringResources
import unnamed.pageBackground

internal object ProfileCommunityComposables {

    /**
     * Each label reads its text through stringResource when it is composed, so the shown text
     * follows the current locale and configuration.
     */
    val textButtonLabelLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(StringResources.myPage_community_profile_community_text_button)
        )
    }

    val secondTextButtonLabelLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(StringResources.myPage_community_profile_second_text_button)
        )
    }

    val primaryButtonLabelLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(StringResources.myPage_community_profile_primary_button)
        )
    }

    /**
     * Stacks two pinnedCommunity renderings in a Column that differ only in the second flag, so
     * both states show in one preview.
     */
    val pinnedCommunityPreviewLambda: @Composable () -> Unit = @Composable {
        Column {
            pinnedCommunity(true, true)
            pinnedCommunity(true, false)
        }
    }

    val profileBackgroundPreviewLambda: @Composable () -> Unit = @Composable {
        profileBackground(
            false,
            Modifier.background(pageBackground),
        )
    }

    val communityListPreviewLambda: @Composable () -> Unit = @Composable {
        // The range 0..10 is inclusive, giving 11 items with ids 0 to 10. Even indices set
        // isPickup, so items 0, 2, 4, 6, 8 and 10 (six of them) are pickups.
        val previewCommunities = (0..10).map {
            CommunityItem(
                id = it.toLong(),
                communityIconUrl = "https://picsum.photos/seed/$it/300",
                communityName = "一緒に呑みにいけるお酒好きな人がいい$it",
                isPickup = it % 2 == 0,
            )
        }

        // The sample list goes through SG0.i before it reaches communityList.
        communityList(
            SG0.i(previewCommunities),
            false,
            Modifier.background(pageBackground),
        )
    }

    val communityItemPreviewLambda: @Composable () -> Unit = @Composable {
        communityItem(
            "https://picsum.photos/seed/1/300",
            true,
            "一緒に呑みにいけるお酒好きな人がいい",
            false,
            Modifier.background(pageBackground),
        )
    }
}
