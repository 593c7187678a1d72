/*
 * A sealed, parcelable hierarchy of profile fields. Select types build a choice from the user and
 * the profile master. Input types wrap either a single or a multiple ProfileValue. Input types are
 * immutable data classes, so withValue returns a copy holding the new value and the old instance
 * is left unchanged. Title, value, required flag and label all come from the wrapped value and the
 * label resource.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.parcelize.Parcelize
import unnamed.StringResources2

sealed class ProfileType : Parcelable {
    sealed class Select : ProfileType() {
        /**
         * Each Select subtype builds its selection choice from the current user and the profile
         * master.
         */
        abstract fun createChoice(context: Context, user: Me, master: ProfileMaster): ProfileSelection.Choice
    }

    sealed class Input : ProfileType() {
        sealed class Single : Input() {
            abstract val profileValue: ProfileValue.Input.Single

            /**
             * This is exact string equality, so "abc" and "abc " count as different values.
             */
            fun hasValue(value: String): Boolean = profileValue.value == value

            /**
             * Tells the caller whether an edited string should be treated as a change to this
             * field.
             */
            abstract fun isDifferentValue(updateValue: String): Boolean

            abstract fun withValue(value: ProfileValue.Input.Single): ProfileType

            @Parcelize
            data class Nickname(private val label: Int = StringResources2.profile_nickname, override val profileValue: ProfileValue.Input.Single) : Single() {
                override fun getTitleResId(): Int = label

                override fun createValue(): ProfileValue = profileValue

                /**
                 * True exactly when the wrapped value is in review.
                 */
                override val isRequired: Boolean get() = profileValue.isInReview

                /**
                 * Unlike the other input types, Nickname has no empty-value fallback and always
                 * shows the value's own display text.
                 */
                override fun getLabel(context: Context): String = profileValue.displayValue(context)

                // A blank nickname never counts as a change.
                override fun isDifferentValue(updateValue: String): Boolean = !updateValue.isBlank() && !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }

            @Parcelize
            data class JobOther(private val label: Int = StringResources2.profile_job, override val profileValue: ProfileValue.Input.Single) : Single() {
                override fun getTitleResId(): Int = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview

                /**
                 * When the value is unset, the shared empty-value label is shown instead of the
                 * value's display text.
                 */
                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                /**
                 * Blank input is a change here whenever it differs from the stored value. For
                 * example, stored "x" with update "" gives true, where Nickname would give false.
                 */
                override fun isDifferentValue(updateValue: String): Boolean = !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }

            @Parcelize
            data class EducationOther(private val label: Int = StringResources2.profile_education, override val profileValue: ProfileValue.Input.Single) : Single() {
                override fun getTitleResId(): Int = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview

                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                override fun isDifferentValue(updateValue: String): Boolean = !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }
        }

        sealed class Multiple : Input() {
            abstract val profileValue: ProfileValue.Input.Multiple

            /**
             * Multiple has no hasValue or isDifferentValue, so change detection for multi-value
             * fields is left to the caller.
             */
            abstract fun withValue(value: ProfileValue.Input.Multiple): ProfileType

            @Parcelize
            data class Hobby(private val label: Int = StringResources2.profile_hobby, override val profileValue: ProfileValue.Input.Multiple) : Multiple() {
                override fun getTitleResId(): Int = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview

                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                /**
                 * copy keeps the existing label and only swaps the wrapped value.
                 */
                override fun withValue(value: ProfileValue.Input.Multiple): ProfileType = copy(profileValue = value)
            }
        }
    }
}
