/*
 * Language entry contract holding a record id, the language text and a language id, which
 * toLanguage copies field for field into a Language.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Language

interface LanguageType : Serializable {
    val id: Long
    val lang: String
    val langId: Long

    fun toLanguage(): Language = Language(
        id = id,
        lang = lang,
        langId = langId
    )
}
