/*
 * Immutable value holding one partner's answer to a prompt theme, its clap state, and the partner
 * details shown with it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.LastLoginState

public data class PromptPartnerAnswer(
    val themeId: Long,
    val answerId: Long,
    val answerText: String,
    val clapped: Boolean,
    val partnerImageUri: ResizedImageUrl,
    val partnerAge: Int,
    val partnerLastLoginState: LastLoginState,
    val partnerId: String,
    val partnerNickName: String,
    val partnerResidenceState: String,
)
