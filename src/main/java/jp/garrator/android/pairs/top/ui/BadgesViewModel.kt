/*
 * Builds the badge state for each top tab by combining three streams: the badge status, an
 * identity-verification flag (age verified, identity not yet verified, tips not yet seen), and the
 * rest-mode state. Each stream and the combined result pass through distinctUntilChanged, so equal
 * values are not emitted again. The result is shared through stateIn, which starts from a default
 * BadgesUiState() and keeps running for 5 seconds after the last subscriber leaves.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.navigation.TopTab
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.collections.immutable.toImmutableMap
import unnamed.BadgeStatus
import unnamed.BadgesUiState
import unnamed.BaseViewModel
import unnamed.EnabledStateSource
import unnamed.Environment
import unnamed.MeRepository
import unnamed.StreamSource
import unnamed.getViewModelCoroutineScope

/**
 * バッジ（個数表示）ViewModel
 */
class BadgesViewModel(
    private val environment: Environment,
    meRepository: MeRepository,
    badgeStatusRepository: StreamSource,
    sessionVolatilePreference: SessionVolatilePreferenceType,
    restModeStatusRepository: EnabledStateSource,
) : BaseViewModel() {

    /*
     * 本人確認バッジを表示するべきかの判定
     */
    private val identityVerificationBadge = meRepository
        .observeMe()
        .combine(
            sessionVolatilePreference
                .observe(SessionVolatilePreferenceType.Target.HaveSeenIdentityVerificationTips, false),
        ) { profile, tooltipChecked ->
            profile.isAgeVerified() && !profile.isIdentityVerified() && !tooltipChecked
        }
        .distinctUntilChanged()

    /**
     * 表示データ
     */
    val badges = combine(
        badgeStatusRepository.stream().distinctUntilChanged(),
        identityVerificationBadge,
        restModeStatusRepository.enabledState.map { it == true },
        ::getBadgesUiState,
    )
        .distinctUntilChanged()
        .stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000), BadgesUiState())

    /**
     * Called for each combined emission. A tab that needs no badge gets no entry in the map.
     */
    private fun getBadgesUiState(
        badgeStatus: BadgeStatus,
        vipUserAttentionFlag: Boolean,
        restMode: Boolean,
    ): BadgesUiState {
        val states = mutableMapOf<TopTab, TopState>()

        // 気になる
        if (!restMode && badgeStatus.isIncomingBadgeVisible()) {
            // Rest mode skips the Incoming badge entirely. Otherwise a count of 3 gives
            // NumberState(3), and a count of 0 gives SimpleState.
            states[TopTab.Incoming] = badgeStatus
                .takeIf { it.incomingCount() > 0 }
                ?.let { badge ->
                    TopState.NumberState(badge.incomingCount())
                }
                ?: TopState.SimpleState
        }

        // メッセージ
        if (badgeStatus.hasNewMessage()) {
            states[TopTab.Message] = TopState.NewState
        }

        // その他
        if (badgeStatus.isOtherBadgeVisible() || vipUserAttentionFlag) {
            // The flag alone can add this entry, and the count may then be 0. With base 2,
            // rest-hidden 1 and toggled 4: toggle on and no rest mode gives 7, toggle off gives 3,
            // and rest mode gives 2 either way.
            states[TopTab.Other] = if (environment.region.toggle.otherTabBadgeToggle().isEnabled()) {
                TopState.NumberState(
                    badgeStatus.baseOtherCount() + if (!restMode) {
                        badgeStatus.otherCountHiddenInRestMode() + badgeStatus.toggledOtherCount()
                    } else 0
                )
            } else {
                TopState.NumberState(
                    badgeStatus.baseOtherCount() + if (!restMode) {
                        badgeStatus.otherCountHiddenInRestMode()
                    } else 0
                )
            }
        }
        return BadgesUiState(
            badgesByTab = states.toImmutableMap()
        )
    }
}
