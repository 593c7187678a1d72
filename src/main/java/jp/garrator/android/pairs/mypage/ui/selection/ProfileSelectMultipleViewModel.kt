/*
 * Merges profile master data, the user and the list selection state into one UiState for the
 * multiple-choice screen, exposed as LiveData.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ProfileSelectMultipleViewModel : ProfileSelectionViewModel() {

    /**
     * combine waits until all three flows have emitted once, then re-emits on any change;
     * asLiveData collects only while an observer is active.
     */
    val uiState: LiveData<UiState> = combine(profileMaster, me, selectionState) { p1, p2, p3 -> Triple(p1, p2, p3) }
        .map { (master, me, c) ->
                when (c) {
                    is ProfileSelectionState.ListSelectionState.Initial -> {
                        // Initial carries no data, so nothing is drawn and the loading view is
                        // gone.
                        UiState.Hidden
                    }
                    is ProfileSelectionState.ListSelectionState.Ideal -> {
                        // Each selected entry is reduced to its value, the ProfileMasterType the
                        // fragment compares rows against.
                        UiState.Ready(
                            me = me,
                            master = master,
                            selectedList = c.selectedList.map { it.value },
                        )
                    }
                    is ProfileSelectionState.ListSelectionState.Loading -> {
                        UiState.Loading(
                            me = me,
                            master = master,
                            selectedList = c.selectedList.map { it.value },
                        )
                    }
            }
        }
        .asLiveData()

    /**
     * visibility is applied to the loading view: only Loading shows it.
     */
    sealed class UiState(val visibility: Int) {
        object Hidden : UiState(View.GONE)
        data class Loading(
            val me: Me,
            val master: ProfileMaster,
            val selectedList: List<ProfileMasterType>,
        ) : UiState(View.VISIBLE)
        data class Ready(
            val me: Me,
            val master: ProfileMaster,
            val selectedList: List<ProfileMasterType>,
        ) : UiState(View.GONE)
    }
}
