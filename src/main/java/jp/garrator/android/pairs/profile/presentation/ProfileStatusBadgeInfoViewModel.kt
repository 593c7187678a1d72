/*
 * Builds a badge info screen's state from three sources: a list of badge types kept in the
 * SavedStateHandle, the current Me, and a derived identity flag. It also turns page taps into
 * one-shot navigation events. The saved list sets the order of both tabs and pages, and
 * navigateToStatusConfirmationProcess reads the same list by index, so a page index maps to the
 * badge at that position. Upstream work runs only while uiState is collected, and stays alive five
 * seconds after the last collector leaves.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import jp.garrator.android.pairs.profile.domain.ProfileStatusBadgeType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BadgeMapper
import unnamed.BadgePageMapper
import unnamed.BadgePageUiModel
import unnamed.BaseViewModel
import unnamed.IdentityVerificationRepository
import unnamed.MeRepository
import unnamed.ProfileStatusBadgeInfoScreenUiState
import unnamed.ViewModelCreator
import unnamed.viewModelCoroutineScope

class ProfileStatusBadgeInfoViewModel(
    private val savedState: SavedStateHandle,
    private val identityVerificationUseCase: IdentityVerificationRepository,
    meRepository: MeRepository,
) : BaseViewModel() {

    interface ViewModelFactory : ViewModelCreator<ProfileStatusBadgeInfoViewModel>

    // --- Private StateFlows ---
    private val badgeTypes: StateFlow<List<ProfileStatusBadgeType>> =
        savedState.getStateFlow(
            "profileStatusBadgeListKey",
            emptyList()
        )

    // --- Flow definitions ---
    private val meFlow = meRepository.observeMe()
    /**
     * Read once per navigation request through first() and never combined into uiState; it picks
     * which Identity destination opens.
     */
    private val ageVerifiedFlow = meFlow.map { it.isAgeVerified() }

    // UseCase から取得する識別確認状態
    private val ageVerifiedState: StateFlow<Boolean> = meFlow.map { me ->
        when {
            // Branches are checked in this order, so a Me that is not age verified yields true
            // even if identity is also not verified.
            me.isAgeNotVerified() -> true
            me.isAgeInReview() -> false
            me.isIdentityNotVerified() -> {
                // UseCaseを呼び出す
                val identityStatus = identityVerificationUseCase.fetchReviewStatus()
                // The status is fetched again on every Me emission that reaches this branch, and
                // any status other than Reviewing gives true.
                identityStatus.status != IdentityVerificationReviewStatusType.Reviewing
            }
            else -> false
        }
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5000), false)

    // --- Output Events ---
    private val navigationEvents = MutableSharedFlow<NavigationType>()
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped rather than
     * held for a later collector.
     */
    val navigation: SharedFlow<NavigationType> = navigationEvents.asSharedFlow()

    // --- Exposed UI State ---
    val uiState: StateFlow<ProfileStatusBadgeInfoScreenUiState> = combine(
        badgeTypes, // 1つ目の元データ
        meFlow,
        ageVerifiedState
    ) { back, user, ageVerified ->

        val tabs = back.map { BadgeMapper.toBadgeUiModel(it) }

        // For badge types [Single, Identity], pages come out in that same order and match tabs one
        // to one.
        val pages = back.map { badge ->
            buildBadge(badge, user, ageVerified)
        }

        ProfileStatusBadgeInfoScreenUiState(
            tabs,
            pages
        )
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ProfileStatusBadgeInfoScreenUiState(),
    )

    private fun buildBadge(
        badge: ProfileStatusBadgeType,
        user: Me,
        ageVerified: Boolean
    ): BadgePageUiModel {
        return when (badge) {
            ProfileStatusBadgeType.Identity -> BadgePageMapper.create(
                badge,
                ageVerified
            )

            ProfileStatusBadgeType.Single -> {
                // Only NotVerified gives true, and any other SingleProofStatus gives false.
                val isSingleNotVerified = user.singleProofStatus == SingleProofStatus.NotVerified
                BadgePageMapper.create(badge, isSingleNotVerified)
            }
        }
    }

    // --- Navigation-related public methods ---
    fun navigateToStatusConfirmationProcess(pageIndex: Int): Job = viewModelCoroutineScope.launch {
        // An empty list or an out-of-range index emits nothing.
        val manageAccounts = badgeTypes.value.getOrNull(pageIndex) ?: return@launch

        when (manageAccounts) {
            ProfileStatusBadgeType.Identity -> {
                // This uses isAgeVerified, not ageVerifiedState, so the page shown and the
                // destination chosen can rest on different checks.
                if (ageVerifiedFlow.first()) {
                    navigationEvents.emit(NavigationType.IdentityVerification)
                } else {
                    navigationEvents.emit(NavigationType.AgeVerification)
                }
            }

            ProfileStatusBadgeType.Single -> {
                navigationEvents.emit(NavigationType.SingleVerification)
            }
        }
    }
}
