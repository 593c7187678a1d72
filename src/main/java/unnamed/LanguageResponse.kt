/*
 * Deserializes a language entry from the keys id, lang and lang_id, and converts it into a
 * Language.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Language

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.LanguageResponse")
data class LanguageResponse(
  @SerialName("id") val id: Long,
  @SerialName("lang") val lang: String,
  @SerialName("lang_id") val langId: Long
) {
  fun toLanguage(): Language {
    // Passes the fields by position, in the order id, lang, langId.
    return Language(id, lang, langId)
  }
}
