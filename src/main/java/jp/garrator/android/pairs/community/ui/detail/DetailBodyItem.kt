/*
 * Lays out the body of the community detail screen as one lazy-list item: a column with the
 * community header, a divider, the optional hopping summary list and a section title, stacked with
 * 24 dp gaps. All content comes from the CommunityDetailUiState passed in, and the click, retry
 * and reach-end callbacks are only forwarded to the child composables, so this class holds no
 * state of its own.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.Alignments
import unnamed.DpUnits
import unnamed.NullObject
import unnamed.ResourceText
import unnamed.StringResources2
import unnamed.ThreeArgFunction

private class DetailBodyItem(
    private val state: CommunityDetailUiState,
    private val onJoinClick: () -> Unit,
    private val onRemoveClick: () -> Unit,
    private val onHoppingItemClick: (Int) -> Unit,
    private val onHoppingRetry: () -> Unit,
    private val onHoppingReachEnd: () -> Unit,
) : ThreeArgFunction<NullObject, Composer, Int, Unit> {

    @Composable
    override operator fun invoke(item: NullObject, composer: Composer, i: Int) {
        // spacedBy puts 24 dp only between children that are emitted, so hiding the hopping list
        // does not leave an extra gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(DpUnits.of(24F)),
            horizontalAlignment = Alignments.AlignmentFactory.start(),
        ) {
            showDetailHeader(
                showJoinButton = state.showJoinButton,
                isJoined = state.isJoined,
                isPickup = state.isPickup,
                communityName = state.communityName,
                categoryName = state.communityCategoryName,
                categoryIcon = state.communityImageUri,
                gender = state.gender,
                participants = state.participants,
                otherGenderParticipants = state.otherGenderParticipants,
                modifier = Modifier.padding(horizontal = DpUnits.of(24F)),
                onJoinClick = onJoinClick,
                onRemoveClick = onRemoveClick,
            )

            DividerKt.a(
                Modifier.padding(horizontal = DpUnits.of(24F)),
            )

            // The whole hopping section, including its retry and reach-end handling, is skipped
            // when showHoppingSummary is false.
            if (state.showHoppingSummary) {
                // Unlike its siblings, this list gets no padding modifier; the 24 dp is handed in
                // as showDocumentPadding instead.
                showHoppingSummaryList(
                    hoppingSummaryList = state.hoppingSummaryList,
                    showDocumentPadding = DpUnits.of(24F),
                    onItemClick = onHoppingItemClick,
                    onRetry = onHoppingRetry,
                    onReachEnd = onHoppingReachEnd,
                )
            }

            ResourceText(
                TextResource.of(StringResources2.sectionTitle),
                Modifier.padding(horizontal = DpUnits.of(24F)),
            )
        }
    }
}
