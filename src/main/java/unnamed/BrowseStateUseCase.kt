/*
 * Whether the one-time guidance, tooltips and card confirmations are still to be shown, and
 * recording that they were: the screens inject it, UserBrowseStateUseCase implements it on the
 * user's browse states.
 */
package unnamed

import io.reactivex.Observable

interface BrowseStateUseCase {
    fun observeRealTutorialGuidanceNotShown(): Observable<Boolean>

    fun completeRealTutorialGuidance(): Completable

    suspend fun shouldShowLikedEmpty(): Result<Boolean>

    suspend fun shouldShowCommittedOptionOnly(): Result<Boolean>

    suspend fun shouldShowCommittedOptionImageToolTip(): Result<Boolean>

    suspend fun saveShownToolTipInImagePreview()

    suspend fun saveNavigationCommittedOptionOpenProfileEdit()

    suspend fun shouldShowCardNopeConfirm(): Result<Boolean>

    suspend fun shouldShowCardLikeConfirm(): Result<Boolean>

    suspend fun sendNopeExperience()

    suspend fun sendLikeExperience()
}
