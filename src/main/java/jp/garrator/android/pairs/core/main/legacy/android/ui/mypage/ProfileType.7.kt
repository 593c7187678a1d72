/*
 * Models the optional single-choice profile items (smoking, religion, marital status and sixteen
 * personality type) as a sealed, parcelable hierarchy. Each concrete item holds its current
 * ProfileValue.Select.Single and a title resource id. It turns that value into display text,
 * building the options from a ProfileMaster. A caller typically shows getLabel, offers the list
 * from createChoice, and then calls withProfileValue with the picked value to get a new immutable
 * item. createValue hands back the held value for saving.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.parcelize.Parcelize
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

@Parcelize
sealed class ProfileType : Parcelable {

    @Parcelize
    sealed class Select : ProfileType() {

        @Parcelize
        sealed class Single : Select() {

            @Parcelize
            data class Smoking(
                val label: Int = StringResources2.smokingLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * The title is whatever label holds. A caller that passes a different label
                 * changes the title shown.
                 */
                override val titleResId: Int
                    get() = label

                /**
                 * The value is returned as held, with no conversion or validation.
                 */
                override fun createValue(): ProfileValue {
                    return profileValue
                }

                /**
                 * Always false, so leaving this item unset is allowed.
                 */
                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    // An unset value shows the shared localized placeholder text instead of the
                    // value's own display text. For example, a fresh item with no choice reads as
                    // the unset text.
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * The me argument is ignored here. Options come from
                 * ProfileMasterFactory.createMasterList, given the smoking master class and
                 * profileMaster.smoking.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        list = ProfileMasterFactory.createMasterList(context, ProfileSmokingMaster::class.java, profileMaster.smoking, true)
                    )
                }

                /**
                 * The data-class copy keeps label and replaces only profileValue. The receiver is
                 * left untouched, and the result is typed as ProfileType so the caller can swap it
                 * into a list of mixed items.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class Religion(
                val label: Int = StringResources2.religionLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Unlike the other items, religion passes profileMaster.religion straight through
                 * instead of building the list with ProfileMasterFactory and the context.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        list = profileMaster.religion
                    )
                }

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class MartialStatus(
                val label: Int = StringResources2.maritalStatusLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options are built from ProfileMaritalStatusMaster and
                 * profileMaster.maritalStatus, the same way smoking builds its list.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        list = ProfileMasterFactory.createMasterList(context, ProfileMaritalStatusMaster::class.java, profileMaster.maritalStatus, true)
                    )
                }

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class SixteenPersonalityType(
                val label: Int = StringResources2.sixteenPersonalityTypeLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same behavior as the other single-select items, though the members are declared
                 * in a different order.
                 */
                override val titleResId: Int
                    get() = label

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                /**
                 * Options are built from the sixteen-personality-type master class and the
                 * matching ProfileMaster field. The me argument is not used.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        list = ProfileMasterFactory.createMasterList(context, ProfileSixteenPersonalityTypeMaster::class.java, profileMaster.sixteenPersonalityType, true)
                    )
                }

                /**
                 * Only the value changes, and the label carries over unchanged.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }
        }
    }
}
