/*
 * Immutable language entry that pairs a record id with a language name and a separate langId. It
 * is parceled as two longs around a string, in the order LanguageCreator expects.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.LanguageType

data class Language(
    override val id: Long,
    override val lang: String,
    override val langId: Long
) : LanguageType, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Language> = LanguageCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality needs id, lang and langId all to match. hashCode folds the same three fields with
     * multiplier 31, so equal objects hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Language) return false

        if (id != other.id) return false
        if (lang != other.lang) return false
        if (langId != other.langId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + langId.hashCode()
        return result
    }

    override fun toLanguage(): Language {
        return super.toLanguage()
    }

    /**
     * The write order id, lang, langId must mirror LanguageCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(lang)
        dest.writeLong(langId)
    }
}
