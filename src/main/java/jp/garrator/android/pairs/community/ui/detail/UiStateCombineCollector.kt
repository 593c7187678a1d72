/*
 * Turns each combined ten-value tuple into one CommunityDetailUiState and forwards it downstream.
 * Most fields are copied straight across. The hopping mode comes from the view model's args and
 * the joining-button flag from the environment's region toggle, and both are read again on every
 * emission.
 */
package jp.garrator.android.pairs.community.ui.detail

import com.zhuinden.tupleskt.Tuple10
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CommunityAttachment
import unnamed.Environment
import unnamed.FlowCollector
import unnamed.ImmutableList

class UiStateCombineCollector(
    private val collector: FlowCollector<CommunityDetailUiState>,
    private val model: CommunityDetailViewModel,
    private val environment: Environment,
) : FlowCollector<Tuple10<Community, ImmutableList<CommunityAttachment.Item>, String, Gender, Boolean, Boolean, ImmutableList<Instruction>, Boolean, Boolean, ImmutableList<CommunityDetailUiState.HoppingSummary>>> {
    override suspend fun emit(
        tuple: Tuple10<Community, ImmutableList<CommunityAttachment.Item>, String, Gender, Boolean, Boolean, ImmutableList<Instruction>, Boolean, Boolean, ImmutableList<CommunityDetailUiState.HoppingSummary>>,
    ) {
        // The components are positional, so this order must match the order in which the upstream
        // packs the tuple. Several slots share the type Boolean, so a swap would still compile.
        val communityInfo = tuple.component1()
        val attachmentList = tuple.component2()
        val myGuideMyName = tuple.component3()
        val myGuideMyGender = tuple.component4()
        val myGuideOside = tuple.component5()
        val myGuideIos = tuple.component6()
        val myGuideIosList = tuple.component7()
        val shouldShowListingTutorial = tuple.component8()
        val shouldShowDetailTutorial = tuple.component9()
        val hoppingSummaryList = tuple.component10()
        // Exactly one state is emitted for each tuple, and emit suspends until the downstream has
        // handled it.
        collector.emit(
            CommunityDetailUiState(
                isFailed = shouldShowListingTutorial,
                isLoading = shouldShowDetailTutorial,
                isPicked = communityInfo.isPickup,
                isHoppingMode = model.args.isHoppingMode,
                isJoined = communityInfo.isJoin,
                communityName = communityInfo.name,
                communityCategory = communityInfo.category.name,
                communityPhotoUrl = communityInfo.photoUrl,
                myGender = myGuideMyGender,
                participants = communityInfo.participants,
                // Number of participants of the opposite gender
                maleParticipants = when (myGuideMyGender) {
                    // With 100 participants of whom 40 are male, a male viewer gets 100 - 40 = 60
                    // here.
                    Gender.Male -> (communityInfo.participants - communityInfo.maleParticipants)
                    // A female viewer in the same example gets 40. The when has no else branch, so
                    // any new Gender value will not compile until it gets its own case.
                    Gender.Female -> communityInfo.maleParticipants
                },
                hoppingDetailList = attachmentList,
                hoppingSummaryList = hoppingSummaryList,
                myGuideMyName = myGuideMyName,
                myGuideOside = myGuideOside,
                myGuideIos = myGuideIos,
                showJoiningCommunityButton = environment.region.toggle.communityGlobalMenu.isEnabled,
                myGuideMyGenderLists = myGuideIosList,
            ),
        )
    }
}
