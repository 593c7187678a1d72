/*
 * Drives the online-status explanation screen by exposing whether the feature applies to the
 * current user and emitting one-shot navigation events. The enabled flag is mapped from each user
 * emission of observeMe, and the notice click reloads the user before choosing where to go.
 */
package jp.garrator.android.pairs.profile.presentation.explanation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import unnamed.AppEnvironment
import unnamed.BaseViewModel
import unnamed.MeRepository2
import unnamed.MutableEventFlow

class OnlineStatusExplanationViewModel(
    private val meRepository: MeRepository2,
    private val environment: AppEnvironment,
) : BaseViewModel() {
    private val mutableNavigation: MutableEventFlow<NavigationType> = kotlinx.coroutines.flow.MutableSharedFlow()
    val navigation: SharedFlow<NavigationType> = mutableNavigation.asSharedFlow()

    // Always enabled for male users; female users need at least one of the two toggles on.
    val enabledState: StateFlow<Boolean> = meRepository.observeMe()
        .map { me ->
            when (me.gender) {
                Gender.Male -> true
                Gender.Female -> environment.region.toggle.femaleOnlineStatus().isEnabled() ||
                    environment.region.toggle.femaleOnlineStatusExtended().isEnabled()
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun onAccessibilitySettingClick() {
        viewModelScope.launch {
            mutableNavigation.emit(NavigationType.AccessibilitySetting)
        }
    }

    fun onSettingNoticeClick() {
        viewModelScope.launch {
            // If the reload yields null, nothing is emitted and the click has no effect.
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            // The offline-mode benefit takes precedence over gender; without it, female users get
            // FemaleRegularPlanLP and others get PremiumOptionLP.
            val navigationType = if (me.hasBenefit(MeType.Benefit.CAN_USE_OFFLINE_MODE)) {
                NavigationType.OfflineModeSetting
            } else {
                if (me.isFemale) {
                    NavigationType.FemaleRegularPlanLP
                } else {
                    NavigationType.PremiumOptionLP
                }
            }
            mutableNavigation.emit(navigationType)
        }
    }

    fun refreshMe() {
        viewModelScope.launch {
            // The result of fetchMe is discarded here.
            meRepository.fetchMe()
        }
    }
}
