/*
 * Drives the host evaluation screen. It reads the host user id and the room id from the saved
 * navigation arguments, and turns each user call into an action from the action creator, launched
 * on the view-model coroutine scope. It exposes a UiState built from the rating selection master
 * list and the local RatingSelection state. The local state starts as RatingSelection.Empty, so
 * reload has to run first and load a host before selection or submission can take effect. Store
 * errors reach handleError and are only logged.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData

import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import unnamed.AppAction
import unnamed.AppState
import unnamed.CollectionUtils
import unnamed.Logger
import unnamed.ProfileRepository
import unnamed.ReadOnlyList
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ViewModelFactory
import unnamed.pairOf
import unnamed.viewModelCoroutineScope

class GroupTalkHostEvaluationViewModel(
    savedStateHandle: SavedStateHandle,
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    masterRepository: ProfileRepository,
    private val actionCreator: GroupTalkHostEvaluationActionCreator,
) : AndroidLocalStore<RatingSelection, AppState, GroupTalkHostEvaluationViewModel.Action2>(
        application,
        RatingSelection.Empty,
        appStore,
        { e -> handleError(e) },
) {

    // Read once at construction; reload uses hostUserId and submit uses roomId.
    private val args: HostEvaluationFragmentArgs = HostEvaluationFragmentArgs.fromSavedStateHandle(savedStateHandle)

    sealed class Action2 : unnamed.Action2 {
        object Reset : Action2()
    }

    // Empty means no host is loaded yet. Content2 carries the host: Loading always blocks
    // submission, and Ideal enables it according to the current selection.
    sealed class UiState  {
        abstract val selectionMaster: ReadOnlyList<UserRatingSelectionMaster>
        abstract val submissionEnabled: Boolean
        abstract val isLoading: Boolean

        object Empty : UiState() {
            override val selectionMaster: ReadOnlyList<UserRatingSelectionMaster> = CollectionUtils.emptyReadOnlyList()
            override val submissionEnabled: Boolean = false
            override val isLoading: Boolean = false
        }

        sealed class Content2 : UiState() {
            abstract val host: Partner
            /**
             * Content2 states default to not loading; only Loading overrides this to true.
             */
            override val isLoading: Boolean = false

            data class Loading(
                override val host: Partner,
                override val selectionMaster: ReadOnlyList<UserRatingSelectionMaster>
            ) : Content2() {
                override val submissionEnabled: Boolean = false
                override val isLoading: Boolean = true
            }

            data class Ideal(
                override val host: Partner,
                override val selectionMaster: ReadOnlyList<UserRatingSelectionMaster>,
                override val submissionEnabled: Boolean,
            ) : Content2()
        }
    }

    interface Factory : ViewModelFactory<GroupTalkHostEvaluationViewModel>

    // Combines the rating selection master with the local state into the UI state
    private val uiStateLiveData = combine(
        masterRepository.settingsFlow.map { CollectionUtils.toFrozenList(it.selections) },
        state
    ) { selectionMaster, selection ->
        pairOf(selectionMaster, selection)
    }.distinctUntilChanged().map { (selectionMaster, selection) ->
        when (selection) {
            // Empty maps to UiState.Empty and drops the master list. In Ideal, submissionEnabled
            // follows hasSelectedRatings, so with no rating ticked submission stays disabled.
            RatingSelection.Empty -> UiState.Empty
            is RatingSelection.HostSelection.Loading -> UiState.Content2.Loading(selection.host, selectionMaster)
            is RatingSelection.HostSelection.Ideal -> UiState.Content2.Ideal(
                host = selection.host,
                selectionMaster = selectionMaster,
                submissionEnabled = selection.hasSelectedRatings
            )
        }
    }
        .asLiveData()

    // Exposed as read-only LiveData, so observers cannot post values into it.
    val uiState: LiveData<UiState>
        get() = uiStateLiveData

    fun reload() {
        launchAction(viewModelCoroutineScope,actionCreator.initialize(args.hostUserId))
    }

    fun updateSelection(id: Int, selected: Boolean) {
        // The UpdateSelection reducer changes only an Ideal state, so a toggle made while Loading
        // is dropped.
        launchAction(viewModelCoroutineScope,actionCreator.selectEvaluation(id, selected))
    }

    fun submit() {
        launchAction(viewModelCoroutineScope,actionCreator.sendEvaluation(args.roomId))
    }

    companion object {
        /**
         * Errors are logged only; they never change the UI state.
         */
        private fun handleError(e: Exception) {
            Logger.d(e)
        }
    }

}
