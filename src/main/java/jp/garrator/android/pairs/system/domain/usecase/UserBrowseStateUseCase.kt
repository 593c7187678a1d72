/*
 * Decides whether one-time guidance, tooltips and card confirmation dialogs should appear, and
 * records that they were seen. Every read and write goes to UserBrowseStateRepository, keyed by
 * UserBrowseState values, and the class holds no state of its own. Most "should show" queries
 * invert a stored shown flag, so an item not yet seen yields true.
 */
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.java.value.UserBrowseState
import jp.garrator.android.pairs.system.domain.repository.UserBrowseStateRepository
import unnamed.BrowseStateUseCase
import io.reactivex.Observable
import io.reactivex.Completable

class UserBrowseStateUseCase(
    private val repository: UserBrowseStateRepository
) : BrowseStateUseCase {

    // リアルチュートリアル ----------------------------------------------------------------------
    // 未表示の状態だけを流す
    override fun observeRealTutorialGuidanceNotShown(): Observable<Boolean> =
        repository.getShownStateSingle(UserBrowseState.NavigationRealTutorialGuidanceMypage)
            .filter { hasShown -> !hasShown }

    /**
     * Posts the mypage guidance state, then a chained step caches that same state locally through
     * the repository.
     */
    override fun completeRealTutorialGuidance(): Completable =
        repository.postSingle(UserBrowseState.NavigationRealTutorialGuidanceMypage)
            .ignoreElement()
            .doOnComplete { repository.markShown(UserBrowseState.NavigationRealTutorialGuidanceMypage) }

    /**
     * Returns the card-nope confirmation flag without inverting it, so it is true once that
     * confirmation has been recorded.
     */
    override suspend fun shouldShowLikedEmpty(): Result<Boolean> =
        repository.hasShownCardNopeConfirm()

    /**
     * Inverts the stored platinum shown state, so never shown gives true; a failed Result passes
     * through map unchanged.
     */
    override suspend fun shouldShowCommittedOptionOnly(): Result<Boolean> =
        repository.getShownPlatinumState(UserBrowseState.NavigationCommittedOptionOpenProfileEdit)
            .map { !it }

    override suspend fun shouldShowCommittedOptionImageToolTip(): Result<Boolean> =
        repository.getShownPlatinumState(UserBrowseState.NavigationCommittedOptionImagePreview)
            .map { !it }

    override suspend fun saveShownToolTipInImagePreview() {
        repository.post(UserBrowseState.NavigationCommittedOptionImagePreview)
    }

    override suspend fun saveNavigationCommittedOptionOpenProfileEdit() {
        repository.post(UserBrowseState.NavigationCommittedOptionOpenProfileEdit)
    }

    // カード確認ダイアログ ----------------------------------------------------------------------
    override suspend fun shouldShowCardNopeConfirm(): Result<Boolean> =
        repository.hasShownCardNopeConfirm().map { !it }

    override suspend fun shouldShowCardLikeConfirm(): Result<Boolean> =
        repository.hasShownCardLikeConfirm().map { !it }

    /**
     * Marks the nope confirmation as shown first, then sends the NavigationCardUINope state.
     */
    override suspend fun sendNopeExperience() {
        repository.setCardNopeConfirmShown()
        repository.sendShownState(UserBrowseState.NavigationCardUINope)
    }

    /**
     * Does the same two steps as sendNopeExperience, for the like confirmation and
     * NavigationCardUILike.
     */
    override suspend fun sendLikeExperience() {
        repository.setCardLikeConfirmShown()
        repository.sendShownState(UserBrowseState.NavigationCardUILike)
    }
}
