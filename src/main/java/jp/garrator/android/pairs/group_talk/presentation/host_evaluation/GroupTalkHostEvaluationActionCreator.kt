/*
 * Builds one-shot state syncers for the host-evaluation screen. Each factory returns an
 * EvaluationReducer whose syncState reads the local RatingSelection, calls a repository when
 * needed and dispatches HostEvaluationReducer actions to the store. initialize loads the host's
 * partner details, sendEvaluation posts the selected rating ids and selectEvaluation sets one
 * rating's selection. EvaluationReducer limits the selector to local state, so global AppState is
 * never read.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.PartnerDataSource
import unnamed.Selector
import unnamed.StateSyncer

/**
 * This class contains the necessary processes for the group host evaluations
 */
class GroupTalkHostEvaluationActionCreator(
    private val groupTalkRepository: GroupTalkRepository,
    private val partnerRepository: PartnerDataSource
) {
    fun initialize(hostUserId: CoreUserType.ID): EvaluationReducer {
        return object : EvaluationReducer() {
            override suspend fun syncState(
                selector: Selector<out RatingSelection>,
                store: ActionContext<RatingSelection, AppState>,
                notifier: NotifyListener<GroupTalkHostEvaluationViewModel.Action2>
            ) {
                // Only success dispatches ToInitialized; on failure nothing is dispatched and the
                // state keeps its previous value.
                partnerRepository.fetchDetailPartner(hostUserId).getOrNull()?.let {
                    store.dispatch(HostEvaluationReducer.ToInitialized(it))
                }
            }
        }
    }

    fun sendEvaluation(roomId: GroupTalkRoom.ID): EvaluationReducer {
        return object : EvaluationReducer() {
            override suspend fun syncState(
                selector: Selector<out RatingSelection>,
                store: ActionContext<RatingSelection, AppState>,
                notifier: NotifyListener<GroupTalkHostEvaluationViewModel.Action2>
            ) {
                val state = selector.select()
                // With no rating selected, nothing is cleared or posted, and the view model gets
                // no notification.
                if (!state.hasSelectedRatings) return

                // Clear is dispatched before the network call, so the state is already cleared
                // while the post runs.
                store.dispatch(HostEvaluationReducer.Clear)
                groupTalkRepository.postHostEvaluation(roomId, state.selectedRatingIds).also { result ->
                    if (result.isSuccess) {
                        // On success the view model is notified with Reset before the store itself
                        // is reset.
                        notifier.onNotify(GroupTalkHostEvaluationViewModel.Action2.Reset)
                        store.dispatch(HostEvaluationReducer.Reset)
                    }

                    // A failed result carries an exception, so in either outcome Reset is
                    // dispatched exactly once.
                    if (result.exceptionOrNull() != null) {
                        store.dispatch(HostEvaluationReducer.Reset)
                    }
                }
            }
        }
    }

    fun selectEvaluation(id: Int, newValue: Boolean): EvaluationReducer {
        return object : EvaluationReducer() {
            override suspend fun syncState(
                selector: Selector<out RatingSelection>,
                store: ActionContext<RatingSelection, AppState>,
                notifier: NotifyListener<GroupTalkHostEvaluationViewModel.Action2>
            ) {
                // Sets rating id to newValue without checking the current selection, so repeating
                // the same call is harmless.
                store.dispatch(HostEvaluationReducer.UpdateSelection(id, newValue))
            }
        }
    }

    abstract class EvaluationReducer : StateSyncer<RatingSelection, AppState, RatingSelection, GroupTalkHostEvaluationViewModel.Action2> {
        override fun select(
            localSelector: Selector<RatingSelection>,
            globalSelector: Selector<AppState>
        ): Selector<RatingSelection> {
            return localSelector
        }
    }
}
