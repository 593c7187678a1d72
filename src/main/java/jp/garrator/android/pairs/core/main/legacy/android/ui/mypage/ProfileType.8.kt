/*
 * Models each editable profile field as an immutable, parcelable value that pairs a label resource
 * with its current ProfileValue. Callers render a field through getDisplayText, which shows the
 * profile_unset string while the value is unset. Single-select fields also build their list of
 * choices from the matching ProfileMaster list through create. Every field changes its value
 * through withValue, which returns a new copy instead of mutating the receiver. Because the
 * hierarchy is sealed, a `when` over it can cover all five field kinds exhaustively.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.parcelize.Parcelize
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

sealed class ProfileType : Parcelable {

    /**
     * Resource id of the field's title. Each subclass defaults it to its own StringResources2
     * entry, so callers usually pass only profileValue.
     */
    abstract val label: Int

    abstract val profileValue: ProfileValue

    /**
     * Every concrete type here returns false.
     */
    abstract val optional: Boolean

    abstract fun getDisplayText(context: Context): String

    sealed class Select : ProfileType() {

        sealed class Single : Select() {

            /**
             * Narrows the value type, so single-select fields only ever hold and accept
             * ProfileValue.Select.Single.
             */
            abstract override val profileValue: ProfileValue.Select.Single

            /**
             * No implementation here reads me. The choices come only from the master list and the
             * master class passed to ProfileMasterFactory.
             */
            abstract fun create(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice

            /**
             * Returns the base ProfileType, so a caller that needs a Single again has to match or
             * cast.
             */
            abstract fun withValue(value: ProfileValue.Select.Single): ProfileType

            /**
             * Data class, so equality and hashing depend on both label and profileValue.
             */
            @Parcelize
            data class Sociability(
                override val label: Int = StringResources2.profile_sociability,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Declared as a getter rather than a constructor property, so it is not part of
                 * equals or copy and is not written to the Parcel.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Passes the sociability master class with profileMaster.sociabilityList. The
                 * trailing true is passed the same way by all three single-select types.
                 */
                override fun create(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createChoices(
                            context,
                            ProfileSociabilityMaster::class.java,
                            profileMaster.sociabilityList,
                            true
                        )
                    )

                /**
                 * copy keeps the current label, so a non-default label survives value changes.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }

            @Parcelize
            data class WantChild(
                override val label: Int = StringResources2.profile_want_child,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same fixed false as Sociability.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Same construction as Sociability, using the want-child master class and list.
                 */
                override fun create(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createChoices(
                            context,
                            ProfileWantChildMaster::class.java,
                            profileMaster.wantChildList,
                            true
                        )
                    )

                /**
                 * Keeps label and replaces only the value.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }

            @Parcelize
            data class WhenMarry(
                override val label: Int = StringResources2.profile_when_marry,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same fixed false as the other single-select types.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Same construction as Sociability, using the when-marry master class and list.
                 */
                override fun create(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createChoices(
                            context,
                            ProfileWhenMarryMaster::class.java,
                            profileMaster.whenMarryList,
                            true
                        )
                    )

                /**
                 * Keeps label and replaces only the value.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }
        }
    }

    /**
     * State fields carry ProfileValue.State and have no create, so this class builds no choice
     * list for them.
     */
    sealed class State : ProfileType() {

        /**
         * Accepts only ProfileValue.State, so the compiler rejects assigning a select value to a
         * state field.
         */
        abstract fun withValue(value: ProfileValue.State): ProfileType

        /**
         * Narrows profileValue, so the unset check and displayValue run on a State value.
         */
        abstract override val profileValue: ProfileValue.State

        @Parcelize
        data class HomeState(
            override val label: Int = StringResources2.profile_home_state,
            override val profileValue: ProfileValue.State
        ) : State() {

            /**
             * Not stored, like the optional flag of the select types.
             */
            override val optional: Boolean
                get() = false

            // Unset values show a placeholder text instead of the value itself
            override fun getDisplayText(context: Context): String =
                if (profileValue.isUnsetValue()) {
                    context.getString(StringResources2.profile_unset)
                } else {
                    profileValue.displayValue(context)
                }

            /**
             * Example: HomeState(label = x, profileValue = a).withValue(b) gives HomeState(x, b),
             * and the original instance still holds a.
             */
            override fun withValue(value: ProfileValue.State): ProfileType =
                copy(profileValue = value)
        }

        /**
         * Same structure as HomeState. The two differ only in their default label resource.
         */
        @Parcelize
        data class ResidenceState(
            override val label: Int = StringResources2.profile_residence_state,
            override val profileValue: ProfileValue.State
        ) : State() {

            override val optional: Boolean
                get() = false

            // Unset values show a placeholder text instead of the value itself
            override fun getDisplayText(context: Context): String =
                if (profileValue.isUnsetValue()) {
                    context.getString(StringResources2.profile_unset)
                } else {
                    profileValue.displayValue(context)
                }

            /**
             * Keeps label and replaces only the value, matching HomeState.
             */
            override fun withValue(value: ProfileValue.State): ProfileType =
                copy(profileValue = value)
        }
    }
}
