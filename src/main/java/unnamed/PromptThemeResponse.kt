/*
 * Decodes a prompt theme JSON object with kotlinx.serialization. Each SerialName maps a snake_case
 * JSON key to a property whose name differs from it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PromptThemeResponse")
data class PromptThemeResponse(
    @SerialName("id") val themeId: Long,
    @SerialName("title") val themeTitle: String,
    @SerialName("feeling_type") val feelingType: String,
    @SerialName("is_seasonal") val isSeasonal: Boolean,
    @SerialName("male_answer_count") val answerCountMale: Long? = null,
    @SerialName("female_answer_count") val answerCountFemale: Long? = null,
    @SerialName("background_image_url") val backgroundImageUri: String,
    @SerialName("partner_icons") val partnerIconImageUris: List<String>,
    @SerialName("answer_remind_text") val themeAnswerRemindText: String,
    @SerialName("photo_url") val themeImageUri: String,
    @SerialName("duo_tone_photo_url") val themeDuoToneImageUri: String,
)
