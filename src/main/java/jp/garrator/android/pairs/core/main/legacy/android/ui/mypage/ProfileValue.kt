/*
 * Models a profile field's value in three forms: typed input, chosen master entries, and a country
 * and state pair. Each form builds display text from a Context and reports whether it is unset.
 * Input forms also report review state. A single input prefers its pending text, and a multiple
 * input is in review when any item is waiting. Multi-value forms join their names with a localized
 * separator string.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

import unnamed.R
import unnamed.StringResources2

sealed class ProfileValue : Serializable {


    /**
     * Typed values that also carry review state.
     */
    sealed class Input : ProfileValue() {
        /**
         * 審査中か
         */
        abstract fun isInReview(): Boolean

        /**
         * 単数の値
         * 今の値と現在審査中の値を持つ。
         *  審査中の値があれば、それを表示
         */
        data class Single(val value: String, val inReviewValue: String) : Input() {
            /**
             * Example: value "A" with inReviewValue "B" shows "B"; with an empty inReviewValue it
             * falls back to "A".
             */
            override fun displayValue(context: Context): String = inReviewValue.ifEmpty { value }
            override fun isInReview() = inReviewValue.isNotEmpty()
            /**
             * Unset only when both strings are empty, so a pending first value already counts as
             * set.
             */
            override fun isUnsetValue(): Boolean = value.isEmpty() && inReviewValue.isEmpty()
        }

        /**
         * 複数の値
         */
        data class Multiple(val values: List<ReviewedValue>) : Input() {
            /**
             * Items are joined in list order with the localized separator; an empty list yields an
             * empty string.
             */
            override fun displayValue(context: Context) =
                values.joinToString(separator = context.getString(StringResources2.multipleValueSeparator)) { it.value }

            override fun isInReview(): Boolean {
                // True if any item is WAITING; no other status marks the field as in review.
                return values.map { it.reviewStatus }.contains(ReviewStatus.WAITING)
            }

            override fun isUnsetValue(): Boolean {
                // Only emptiness counts as unset; items with empty text still count as set.
                return values.isEmpty()
            }

            data class ReviewedValue(val value: String, val reviewStatus: ReviewStatus) {
                override fun toString(): String = "Data(value=$value, reviewStatus=$reviewStatus)"
            }
        }
    }

    /**
     * 埋められている時の表示値
     */
    abstract fun displayValue(context: Context): String

    /**
     * 未設定かどうか
     */
    abstract fun isUnsetValue(): Boolean

    /**
     * 選択されたMasterValue
     */
    sealed class Select : ProfileValue() {
        data class Single(val value: ProfileMasterType) : Select() {
            /**
             * Returns the master name even for the Unset entry, so use isUnsetValue to tell it
             * apart.
             */
            override fun displayValue(context: Context) = value.master().name
            override fun isUnsetValue() = value.type() == MasterValueType.Unset
        }

        data class Multiple(val values: List<ProfileMasterType>) : Select() {
            /**
             * Names are joined in list order with the same localized separator used for multiple
             * inputs.
             */
            override fun displayValue(context: Context) =
                values.joinToString(separator = context.getString(StringResources2.multipleValueSeparator)) { it.master().name }

            override fun isUnsetValue(): Boolean {
                return values.isEmpty()
            }
        }
    }

    /**
     * A from-to pair for the range rows of ProfileType.Editable.Range; 0 on both ends is unset,
     * as the Unset master entries have id 0.
     */
    sealed class Range : ProfileValue() {
        abstract val from: Int
        abstract val to: Int

        override fun isUnsetValue(): Boolean = from == 0 && to == 0

        data class Age(override val from: Int, override val to: Int) : Range() {
            override fun displayValue(context: Context): String =
                context.getString(StringResources2.ageRangeFormat, from, to)
        }

        data class Height(override val from: Int, override val to: Int) : Range() {
            override fun displayValue(context: Context): String =
                context.getString(R.string.profile_range_format_centimeter, from, to)
        }
    }

    /**
     * 地域選択のValue
     */
    data class State(
        val country: ProfileCountryMasterType,
        val state: ProfileStateMasterType
    ) : ProfileValue() {
        override fun displayValue(context: Context): String {
            // Country name, localized separator, then state name, with no extra spacing added.
            return "${country.master().name}${context.getString(StringResources2.countryStateSeparator)}${state.master().name}"
        }

        override fun isUnsetValue(): Boolean {
            // Only the country decides this; an Unset state under a set country still counts as
            // filled.
            return country.type() == MasterValueType.Unset
        }
    }
}
