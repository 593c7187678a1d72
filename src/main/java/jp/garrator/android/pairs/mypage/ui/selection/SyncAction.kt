/*
 * The action that ProfileSelectionActionCreator hands a profile-selection screen's store: a StateSyncer over one
 * state family (its scope is its own local state), which reads that state, dispatches SelectionActions to it and
 * may notify the screen (ProfileSelectionAction).
 */
package jp.garrator.android.pairs.mypage.ui.selection

import unnamed.AppState
import unnamed.StateSyncer

abstract class SyncAction<STATE : ProfileSelectionState> :
    StateSyncer<STATE, AppState, STATE, ProfileSelectionViewModel.ProfileSelectionAction>
