/*
 * Builds the boost intro sheet's UI state by combining the current user's gender with whether a
 * boost can be started right now. Each source is turned into a StateFlow in the view model scope.
 * That flow stays active for five seconds after its last collector leaves.
 */
package jp.garrator.android.pairs.boost.ui

import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.MeRepository
import unnamed.viewModelCoroutineScope

class BoostIntroViewModel(
        private val meRepository: MeRepository,
        private val boostRepository: BoostRepository,
) : BaseViewModel() {

    private val genderFlow = meRepository.observeMe()
            .map { it.gender }

    /**
     * The value is true only when no boost is running and at least one stock item remains. It
     * starts as null, so IdealState can carry null until the status first emits.
     */
    private val canStartBoostingFlow = boostRepository.observeStatus()
            .map { it.boostUsage != BoostUsage.BOOSTING && it.stockItemCount > 0 }
            .stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The state stays InitialState until genderFlow emits, because combine needs a value from each
     * source; after that, every change to either source yields a new IdealState.
     */
    val uiState: StateFlow<BoostIntroState> =
            combine(genderFlow, canStartBoostingFlow) { gender, canStartBoosting ->
                BoostIntroState.IdealState(gender, canStartBoosting)
            }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), BoostIntroState.InitialState)

}
