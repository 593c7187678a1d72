/*
 * Lists the two genders, each with a short string id and the AppsFlyer event and parameter names,
 * plus a not operator that switches between them. Parcelling writes the constant's name, not its
 * id, and CREATOR rebuilds it with valueOf, so the writer and reader must keep using the same
 * names.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

/**
 * 性別
 *
 */
enum class Gender(
    val id: String,
    val eventForAppsFlyer: String,
    val parameterForAppsFlyer: String,
) : Parcelable {
    /** 女性 */
    Female("F", "set_gender_as_female", "female"),
    /** 男性 */
    Male("M", "set_gender_as_male", "male"),
    ;

    /**
     * 反対の性別を返します。
     */
    operator fun not(): Gender {
        return when (this) {
            Female -> {
                Male
            }
            Male -> {
                Female
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {
        /**
         * 文字列IDからGenderを取得する
         *
         * @param id 文字列ID
         * @return 性別（存在しない場合例外を投げる）
         * @exception NoSuchElementException 指定されたIDに該当するGenderが存在しない場合
         */
        fun findById(id: String): Gender {
            // first throws NoSuchElementException when no constant matches. The match is exact and
            // case-sensitive, so "f" fails while "F" returns Female.
            return values().first { it.id == id }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Gender> = object : Parcelable.Creator<Gender> {
            override fun createFromParcel(parcel: Parcel): Gender {
                return Gender.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Gender?> {
                return arrayOfNulls<Gender>(size)
            }
        }
    }
}
