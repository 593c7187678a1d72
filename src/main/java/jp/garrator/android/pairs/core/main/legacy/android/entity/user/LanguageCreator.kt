/*
 * Rebuilds a Language by reading a long, a non-null string and another long, matching the order of
 * Language.writeToParcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

class LanguageCreator : Parcelable.Creator<Language> {
    override fun newArray(size: Int): Array<Language?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): Language {
        return with(parcel) {
            Language(readLong(), readString()!!, readLong())
        }
    }
}
