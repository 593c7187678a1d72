/*
 * Models the editable profile fields of the my-page screen as a sealed hierarchy, where each
 * single-choice field pairs a string-resource label with its current ProfileValue.Select.Single. A
 * screen asks a field for its display text, then for a ProfileSelection.Choice built from the
 * matching ProfileMaster list. After the user picks, the screen calls withProfileValue to get a
 * new field object instead of changing the old one. Every field is Parcelable by hand:
 * writeToParcel stores the label as an int and then the value as a Serializable, and each CREATOR
 * reads them back in that same order. None of the fields here is required.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

/**
 * Root of the field hierarchy; because it is sealed and Parcelable, callers can switch
 * exhaustively over the kinds and pass any field between Android components in a Bundle or Intent.
 */
sealed class ProfileType : Parcelable {

    /**
     * Groups the fields whose value is picked from a list rather than typed in.
     */
    sealed class Select : ProfileType() {

        // Single-choice profile fields, each holding its label and the selected value.
        sealed class Single : Select() {

            /**
             * Drinking field; the label defaults to the drinking resource, so callers usually
             * supply only the value.
             */
            data class Drinking(
                override val label: Int = StringResources2.my_profile_drink,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                /**
                 * Recomputed on each read and fixed to false, so leaving this field unset passes
                 * any check that relies on isRequired.
                 */
                override val isRequired: Boolean
                    get() = false

                /**
                 * Shows the localized unset text when the value reports itself unset, and
                 * otherwise delegates formatting to the value itself.
                 */
                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Builds the option list from profileMaster.drinking through ProfileMasterFactory,
                 * typed as ProfileDrinkingMaster, and wraps it in a Choice; the final true is
                 * passed the same way for every field here.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileDrinkingMaster::class.java,
                            profileMaster.drinking,
                            true
                        )
                    )

                /**
                 * Returns a copy with only the value replaced, so the label carries over and the
                 * old instance stays as it was; callers must keep the returned object.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                /**
                 * Zero means the parcel holds no file descriptors.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The write order, label then value, is the contract that createFromParcel reads
                 * with; reordering one side without the other would read the serialized value as
                 * the int label.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                /**
                 * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field
                 * that the Android Parcelable machinery looks up to rebuild a Drinking.
                 */
                companion object CREATOR : Parcelable.Creator<Drinking> {
                    /**
                     * Reads the int label first and then the serialized value; the cast throws if
                     * the stored object is null or of another type.
                     */
                    override fun createFromParcel(parcel: Parcel): Drinking {
                        return Drinking(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    /**
                     * Returns an array of the requested size with every slot null.
                     */
                    override fun newArray(size: Int): Array<Drinking?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Education field; it matches Drinking except for its default label and the master
             * list it offers.
             */
            data class Education(
                override val label: Int = StringResources2.my_profile_edu,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options come from profileMaster.education as ProfileEducationMaster entries.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileEducationMaster::class.java,
                            profileMaster.education,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                /**
                 * The payload carries no marker of which field wrote it. All fields share this
                 * layout, so another field's CREATOR would read it without error, for example
                 * turning it into a HasChild that still has the education label.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Education> {
                    override fun createFromParcel(parcel: Parcel): Education {
                        return Education(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Education?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Field for whether the user has children.
             */
            data class HasChild(
                override val label: Int = StringResources2.my_profile_child,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                /**
                 * Example: a HasChild built with an unset value shows the unset text; after
                 * withProfileValue it shows the new value's displayValue, and the label is still
                 * my_profile_child.
                 */
                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Uses ProfileChildMaster as the master type, together with profileMaster.child.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileChildMaster::class.java,
                            profileMaster.child,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<HasChild> {
                    override fun createFromParcel(parcel: Parcel): HasChild {
                        return HasChild(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<HasChild?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Height field; like the others, its value is chosen from a list and not entered as a
             * number.
             */
            data class Height(
                override val label: Int = StringResources2.my_profile_height,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Height options come from profileMaster.height, typed as ProfileHeightMaster.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileHeightMaster::class.java,
                            profileMaster.height,
                            true
                        )
                    )

                /**
                 * Worked case: Height(profileValue = a).withProfileValue(b) yields Height(label =
                 * my_profile_height, profileValue = b), and the first object still holds a.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Height> {
                    /**
                     * Round trip: writing Height(label = L, profileValue = v) puts L and then v
                     * into the parcel, and reading gives a Height with label L and a newly
                     * deserialized instance of v.
                     */
                    override fun createFromParcel(parcel: Parcel): Height {
                        return Height(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Height?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Holiday field; together with the other four it completes Single, so a when over
             * Single must cover these five kinds.
             */
            data class Holiday(
                override val label: Int = StringResources2.my_profile_holiday,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                /**
                 * As with every field in this hierarchy, the value may be left unset.
                 */
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options come from profileMaster.holiday, typed as ProfileHolidayMaster.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileHolidayMaster::class.java,
                            profileMaster.holiday,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                /**
                 * The label is written as stored, so a non-default label survives parceling
                 * unchanged.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Holiday> {
                    override fun createFromParcel(parcel: Parcel): Holiday {
                        return Holiday(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Holiday?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

    }
}
