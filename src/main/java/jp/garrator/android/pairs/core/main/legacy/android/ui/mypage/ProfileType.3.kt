/*
 * Models profile fields whose values are picked from master lists. Each variant pairs a title
 * string resource id with a ProfileValue and knows how to build its choice list, render its
 * current value, and survive Android parcelling. A caller fills a picker from getChoice and passes
 * the chosen value back through withProfileValue, which returns a copied instance with the same
 * label. Parcelling writes the label and then the value, and every CREATOR reads them back in that
 * same order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

/**
 * Parcelable so instances can be put into Intents and Bundles; each concrete variant supplies its
 * own CREATOR.
 */
sealed class ProfileType : Parcelable {

    /**
     * Groups fields whose values come from a fixed master list, split by whether one or several
     * entries may be picked.
     */
    sealed class Select : ProfileType() {
        sealed class Single : Select() {
            /**
             * Returns ProfileType rather than Single, so a caller that needs Single members on the
             * result must cast it.
             */
            abstract fun withProfileValue(value: ProfileValue.Select.Single): ProfileType
            abstract fun getProfileValue(): ProfileValue.Select.Single

            /**
             * The label defaults to the annual income title, but it is still a constructor
             * parameter so that createFromParcel can restore whatever id was written.
             */
            data class AnnualIncome(
                private val label: Int = StringResources2.annualIncomeLabel,
                private val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override fun getTitleResId(): Int = label

                override fun getValue(): ProfileValue = profileValue

                override fun isRequired(): Boolean = false

                /**
                 * Builds the choice list from the annual income entries held by profileMaster,
                 * using ProfileAnnualIncomeMaster as the entry type.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfileAnnualIncomeMaster::class.java, profileMaster.getAnnualIncome(), true))

                /**
                 * An unset value shows the shared placeholder text instead of the value's own
                 * display string.
                 */
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * The data class copy leaves the label unchanged and replaces only the value, so
                 * the original instance is not modified.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType = copy(profileValue = value)
                override fun getProfileValue(): ProfileValue.Select.Single = profileValue

                /**
                 * No file descriptors are written, so the flags are 0.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The label int must be written before the serializable value because
                 * createFromParcel reads them back in that order.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<AnnualIncome> {
                        // Reads the int and then the serializable value, mirroring writeToParcel.
                        // The cast throws if the parcel holds something other than a Single value.
                        override fun createFromParcel(parcel: Parcel) = AnnualIncome(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Single)
                        // Required by Parcelable.Creator for typed array creation. The slots start
                        // as null.
                        override fun newArray(size: Int) = arrayOfNulls<AnnualIncome>(size)
                    }
                }
            }
        }

        /**
         * Multi-choice fields add getRestrictions, so the picker can learn how many entries may be
         * selected.
         */
        sealed class Multiple : Select() {
            abstract fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType
            abstract fun getProfileValue(): ProfileValue.Select.Multiple
            /**
             * Each multi-choice variant returns a fixed restriction: Language and Pet return
             * ThreeLimits, and Personality returns No.
             */
            abstract fun getRestrictions(): ProfileSelectionRestrictions

            /**
             * Same structure as AnnualIncome, but the value is a Multiple holding several selected
             * entries.
             */
            data class Language(
                private val label: Int = StringResources2.languageLabel,
                private val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override fun getTitleResId(): Int = label

                override fun getValue(): ProfileValue = profileValue

                override fun isRequired(): Boolean = false

                /**
                 * Choices come from the language entries of profileMaster, typed as
                 * ProfileLanguageMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfileLanguageMaster::class.java, profileMaster.getLanguage(), true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * The restriction is constant for this field and does not depend on the current
                 * value.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.ThreeLimits

                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)
                override fun getProfileValue(): ProfileValue.Select.Multiple = profileValue

                override fun describeContents(): Int = 0

                /**
                 * Same write order as the other variants: the label first, then the value.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Language> {
                        // The cast to Multiple matches what writeToParcel stored for this variant.
                        override fun createFromParcel(parcel: Parcel) = Language(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Language>(size)
                    }
                }
            }

            /**
             * A personality field with a multi-select value, built like Language but backed by
             * personality master entries.
             */
            data class Personality(
                private val label: Int = StringResources2.personalityLabel,
                private val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override fun getTitleResId(): Int = label

                override fun getValue(): ProfileValue = profileValue

                override fun isRequired(): Boolean = false

                /**
                 * Choices are the personality entries from profileMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfilePersonalityMaster::class.java, profileMaster.getPersonality(), true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * Unlike Language and Pet, this field returns No rather than ThreeLimits.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.No

                /**
                 * Copies the instance and keeps the label, so only the selected entries change.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)
                override fun getProfileValue(): ProfileValue.Select.Multiple = profileValue

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Personality> {
                        override fun createFromParcel(parcel: Parcel) = Personality(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Personality>(size)
                    }
                }
            }

            /**
             * A pet field with a multi-select value, backed by pet master entries.
             */
            data class Pet(
                private val label: Int = StringResources2.petLabel,
                private val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override fun getTitleResId(): Int = label

                override fun getValue(): ProfileValue = profileValue

                override fun isRequired(): Boolean = false

                /**
                 * Choices are the pet entries from profileMaster, typed as ProfilePetMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfilePetMaster::class.java, profileMaster.getPet(), true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * Shares the ThreeLimits restriction with Language.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.ThreeLimits

                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)
                override fun getProfileValue(): ProfileValue.Select.Multiple = profileValue

                override fun describeContents(): Int = 0

                /**
                 * The order must match createFromParcel below: the int label, then the
                 * serializable value.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Pet> {
                        // Restores label and value in write order; the cast fails if the stored
                        // value is not a Multiple.
                        override fun createFromParcel(parcel: Parcel) = Pet(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Pet>(size)
                    }
                }
            }
        }
    }

}
