/*
 * Holds one prompt theme's texts, images, feeling type and seasonal flag. The per-sex answer
 * counts are nullable, so an absent count stays distinct from zero.
 */
package unnamed

import jp.garrator.android.pairs.prompt.domain.model.PromptFeelingType

data class PromptThemeInfo(
    val themeId: Long,
    val title: String,
    val imageUri: String,
    val duoToneImageUri: String,
    val answerRemindText: String,
    val feelingType: PromptFeelingType,
    val isSeasonal: Boolean,
    val answerCountMale: Long?,
    val answerCountFemale: Long?,
    val partnerIconImageUris: List<String>,
    val backgroundImageUri: String,
)
