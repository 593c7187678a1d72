/*
 * Models the single-choice profile fields shown on the my-page profile editor, each pairing a
 * string-resource label with the currently chosen value. A screen reads getLabel and
 * getDisplayText to render a row. It calls createChoice with the current user and the profile
 * master data to build the list of options to pick from. After a pick it calls withValue to get a
 * new immutable instance carrying the chosen value. Because every type is Parcelable, a field and
 * its current value can travel through an Intent or saved state between screens.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBloodTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.parcelize.Parcelize
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

sealed class ProfileType : Parcelable {

    sealed class Select : ProfileType() {

        /**
         * Groups the fields where exactly one option may be chosen; every subclass returns false
         * from isMulti and passes isSingleSelect = true when building its option list.
         */
        sealed class Single : Select() {

            /**
             * The label is private and read through getLabel, so callers cannot depend on the
             * property directly. Its default lets most call sites pass only the value; a caller
             * may still override it with another string resource.
             */
            @Parcelize
            data class BloodType(
                @StringRes private val label: Int = StringResources2.USER_PROFILE_NAME_003,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti() = false

                /**
                 * Returns the value widened to ProfileValue so generic editor code can read any
                 * profile type's value without knowing its subtype.
                 */
                override fun getValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * The class token tells ProfileMasterFactory which master entry type the list
                 * holds, and profileMaster.bloodType supplies the entries. The context and me
                 * parameters are part of the shared signature, which lets BrothersAndSisters vary
                 * its options by user.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileBloodTypeMaster::class.java,
                            profileMaster.bloodType,
                            isSingleSelect = true
                        )
                    )

                @StringRes
                override fun getLabel() = label

                /**
                 * Data-class copy keeps the label and replaces only the value, so the original
                 * instance stays unchanged; callers must use the returned object.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Same shape as BloodType; only the default label and the master list it builds from
             * differ.
             */
            @Parcelize
            data class BodyBuild(
                @StringRes private val label: Int = StringResources2.USER_PROFILE_NAME_026,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti(): Boolean = false

                override fun getValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileBodyBuildMaster::class.java,
                            profileMaster.bodyBuild,
                            isSingleSelect = true
                        )
                    )

                @StringRes
                override fun getLabel() = label

                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Its option list depends on the user's gender, unlike the other single-choice fields
             * in this file.
             */
            @Parcelize
            data class BrothersAndSisters(
                @StringRes private val label: Int = StringResources2.USER_PROFILE_NAME_032,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti() = false

                override fun getValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * The when is used as an expression without an else, so it compiles only because
                 * Male and Female cover every Gender case; adding a Gender case would require a
                 * new branch here. For example, a user whose gender is Female gets the
                 * femaleNthChild entries.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) = when (me
                    .gender) {
                    // The male and female lists come from separate master tables, so the same
                    // field offers different options depending on who is editing.
                    Gender.Male -> ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileMaleNthChildMaster::class.java,
                            profileMaster.maleNthChild,
                            isSingleSelect = true
                        )
                    )
                    Gender.Female -> ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileFemaleNthChildMaster::class.java,
                            profileMaster.femaleNthChild,
                            isSingleSelect = true
                        )
                    )
                }

                @StringRes
                override fun getLabel() = label

                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Builds its options from profileMaster.costOfDate; otherwise it behaves exactly like
             * BloodType.
             */
            @Parcelize
            data class CostOfDate(
                @StringRes private val label: Int = StringResources2.USER_PROFILE_NAME_049,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti(): Boolean = false

                override fun getValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileCostOfDateMaster::class.java,
                            profileMaster.costOfDate,
                            isSingleSelect = true
                        )
                    )

                @StringRes
                override fun getLabel() = label

                /**
                 * As in the other types, only profileValue changes; passing a value that reports
                 * isUnsetValue makes getDisplayText show the "not set" text again.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }
        }
    }
}
