/*
 * User ratings as Parcelable, Serializable data: Summary carries an ID and a percent, and Detail
 * adds a name, icon URL and category; percent defaults to 0.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over a rating is exhaustive with just Summary and Detail branches.
 */
sealed class UserRating : Parcelable, Serializable {

    abstract val id: ID
    abstract val percent: Int

    @Parcelize
    data class ID(val value: Long) : Parcelable, Serializable

    @Parcelize
    data class Summary(override val id: ID, override val percent: Int = 0) : UserRating()

    @Parcelize
    data class Detail(override val id: ID,
                      override val percent: Int = 0,
                      val name: String,
                      val iconUrl: String,
                      val category: Int) : UserRating()
}
