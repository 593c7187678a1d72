/*
 * Screen events: opening swipe for a theme, Pairgram or the feature page, and changing the
 * feeling-type selection.
 */
package jp.garrator.android.pairs.prompt.ui.top

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

sealed class TopEvent {
    data class OpenSwipe(val themeId: Long, val resource: PromptFeelingTypeResource?) : TopEvent()

    data object OpenPairgram : TopEvent()

    data class OpenFeatureLp(val meGender: Gender) : TopEvent()

    /**
     * Carries the same two arguments that updateFeelingType takes.
     */
    data class SelectFeelingType(
        val resource: PromptFeelingTypeResource?,
        val retainPreviousOnNull: Boolean,
    ) : TopEvent()
}
