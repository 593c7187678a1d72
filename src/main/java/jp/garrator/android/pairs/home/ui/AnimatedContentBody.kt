/*
 * Draws the body for each target state of an AnimatedContent transition on the home screen. When
 * the target is a Content2, it forwards every captured feature state and callback, plus the target
 * itself as data, to ContentPublic. Any other state gets an empty full-size box. drawTarget
 * extends AnimatedContentScope, so it is meant to be called from AnimatedContent's content lambda,
 * which may compose it for both the outgoing and the incoming state while a transition runs.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.community.ui.top.TopAction2
import jp.garrator.android.pairs.community.ui.top.TopUiState
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState
import jp.garrator.android.pairs.prompt.ui.top.TopEvent
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendAction
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceState
import unnamed.ReactionTimeUiStates
import unnamed.GroupTalkRoomListAction

/**
 * Captures the feature states and callbacks once, but no list or scroll states. ContentPublic
 * receives only state, callbacks, the page-event handler and the target data.
 */
private class AnimatedContentBody(
    private val onRetry: () -> Unit,
    private val pickupState: PickupScreenStateType,
    private val recommendState: RecommendState,
    private val onRecommendAction: (RecommendAction) -> Unit,
    private val searchGroupingState: SearchGroupingState,
    private val onSearchGroupingEvent: (SearchGroupingEvent) -> Unit,
    private val searchNormalUiState: SearchNormalUiState,
    private val onSearchNormalAction: (SearchNormalUiAction) -> Unit,
    private val communityUiState: TopUiState,
    private val onCommunityAction: (TopAction2) -> Unit,
    private val entranceState: EntranceState,
    private val onEntranceAction: (EntranceAction) -> Unit,
    private val reactionTimeUiStates: ReactionTimeUiStates,
    private val onGroupTalkAction: (GroupTalkRoomListAction) -> Unit,
    private val promptIdealState: PromptIdealState,
    private val onPromptEvent: (TopEvent) -> Unit,
    private val onPageEvent: (HomePageEvent) -> Unit,
) {

    @Composable
    fun AnimatedContentScope.drawTarget(targetState: ContentState) {
        // The type check smart-casts targetState, so ContentPublic gets the typed Content2 as
        // data. Every other argument is the same whichever state is animating.
        if (targetState is ContentState.Content2) {
            ContentPublic(
                onRetry = onRetry,
                pickupState = pickupState,
                recommendState = recommendState,
                onRecommendAction = onRecommendAction,
                searchGroupingState = searchGroupingState,
                onSearchGroupingEvent = onSearchGroupingEvent,
                searchNormalUiState = searchNormalUiState,
                onSearchNormalAction = onSearchNormalAction,
                communityUiState = communityUiState,
                onCommunityAction = onCommunityAction,
                entranceState = entranceState,
                onEntranceAction = onEntranceAction,
                reactionTimeUiStates = reactionTimeUiStates,
                onGroupTalkAction = onGroupTalkAction,
                promptIdealState = promptIdealState,
                onPromptEvent = onPromptEvent,
                data = targetState,
                onPageEvent = onPageEvent,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Non-content states still fill the available space. The animated container keeps a
            // full-size child while showing nothing.
            Box(modifier = Modifier.fillMaxSize())
        }
    }
}
