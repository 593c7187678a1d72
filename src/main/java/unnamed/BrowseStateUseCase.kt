/*
 * Whether the one-time guidance, tooltips and card confirmations are still to be shown, and
 * recording that they were: the screens inject it, UserBrowseStateUseCase implements it on the
 * user's browse states.
 */
package unnamed

interface BrowseStateUseCase {
    fun observeRealTutorialGuidanceNotShown(): Ke2<Boolean>

    fun completeRealTutorialGuidance(): RU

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
