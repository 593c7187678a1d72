/*
 * Maps each value from meRepository.observeMe() to its gender and keeps the latest one for
 * observers.
 */
package jp.garrator.android.pairs.onboarding.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.MeRepository2
import unnamed.ValueHolder3
import unnamed.viewModelCoroutineScope

class OnboardingPickupTutorialViewModel(
    meRepository: MeRepository2,
) : BaseViewModel() {

    /**
     * Holds null until the first value arrives, and keeps collecting for 5000 ms after the last
     * subscriber leaves, so a brief resubscription does not restart the upstream.
     */
    val gender: ValueHolder3<Gender?> = meRepository.observeMe()
        .map { it.gender }
        .stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null,
        )
}
