/*
 * Models the rows of a profile screen as a tree of Parcelable types, where each leaf holds a
 * string-resource label id and a value, and can render a display label from a Context. ProfileType
 * carries a major number that each subclass passes up. ValueText is a read-only text row, while
 * the Editable and Select branches add editing: a row hands out its current ProfileValue through
 * createValue, builds the options for a picker through createChoice from a ProfileMaster and the
 * current user, and returns an updated copy through withProfileValue. The leaves are immutable
 * data classes, so an edit always yields a new instance and leaves the old one unchanged. Every
 * leaf writes its label first and its value second to a Parcel, and its CREATOR reads them back in
 * that same order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.ProfileMasterFactory
import unnamed.StringResources2

/**
 * Root of every row type; major is fixed by the subclass constructor, with ValueText passing
 * valueTextMajor and every editable or single-select leaf passing editableMajor.
 */
abstract class ProfileType(
    val major: Int
) : Parcelable {
    /**
     * Resolves the text shown for the row; the Context lets implementations look up string
     * resources and format them.
     */
    abstract fun getLabel(context: Context): String
    /**
     * Every leaf declared here returns false.
     */
    abstract val isRequired: Boolean

    /**
     * Read-only row whose displayed text is the stored value string itself; the label id is
     * carried through parcelling but getLabel never reads it.
     */
    data class ValueText(
        private val label: Int,
        private val value: String
    ) : ProfileType(StringResources2.valueTextMajor) {

        override val isRequired = false
        override fun getLabel(context: Context) = value

        /**
         * Zero declares that the parcel holds no special objects such as file descriptors; every
         * leaf here returns the same.
         */
        override fun describeContents() = 0

        /**
         * Field order is the wire format: createFromParcel reads an Int and then a String, so
         * reordering either side misaligns every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(label)
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ValueText> {
                // Parcel.readString is nullable in the Android API, so the non-null assertion
                // throws NullPointerException if the parcel holds a null string in this slot.
                override fun createFromParcel(parcel: Parcel) =
                    ValueText(parcel.readInt(), parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ValueText>(size)
            }
        }

    }

    /**
     * Branch for rows whose value the user can change; it adds no members and only forwards major
     * to ProfileType.
     */
    sealed class Editable(
        major: Int
    ) : ProfileType(major) {


        /**
         * The label has a default id, so callers usually pass only the timestamp; a null timestamp
         * is allowed and survives parcelling.
         */
        data class Birthday(
            private val label: Int = StringResources2.birthdayLabel,
            private val timestamp: Long?
        ) : Editable(StringResources2.editableMajor) {

            override val isRequired = false
            override fun getLabel(context: Context): String = "1994年12月6日"

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(label)
                // A nullable Long cannot be written directly, so an Int flag comes first: 0 means
                // a Long follows, 1 means nothing follows. For example, a null timestamp writes
                // only the label and then 1.
                if (timestamp != null) {
                    dest.writeInt(0)
                    dest.writeLong(timestamp)
                } else {
                    dest.writeInt(1)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Birthday> {
                    // Reads the label, then the flag, and reads the Long only when the flag is 0,
                    // so after a null timestamp no extra eight bytes are consumed and later reads
                    // stay aligned.
                    override fun createFromParcel(parcel: Parcel) =
                        Birthday(
                            parcel.readInt(),
                            if (parcel.readInt() == 0) parcel.readLong() else null
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Birthday>(size)
                }
            }

        }

        /**
         * Editable rows whose value is a from-to range; each leaf supplies a title id, its current
         * value, a picker choice list and a way to return a copy holding a new value.
         */
        sealed class Range(
            major: Int
        ) : Editable(major) {

            abstract val titleResId: Int
            abstract val value: ProfileValue

            abstract fun createValue(): ProfileValue
            /**
             * Takes the general ProfileValue type, so each leaf checks the concrete range subtype
             * at run time before copying.
             */
            abstract fun withProfileValue(value: ProfileValue): ProfileType

            /**
             * Builds the option list a picker shows; each leaf decides which master data and which
             * parts of the current user it needs.
             */
            abstract fun createChoice(
                context: Context,
                me: Me,
                profileMaster: ProfileMaster
            ): ProfileSelection.Choice

            /**
             * Age range row, parcelled as its label id followed by the serialized Age value.
             */
            data class Age(
                private val label: Int = StringResources2.ageLabel,
                override val value: ProfileValue.Range.Age
            ) : Range(StringResources2.editableMajor) {
                /**
                 * An unset value shows the shared unset string; otherwise from and to fill the two
                 * format arguments, so a range of 20 to 30 is passed as 20 and 30 into
                 * ageRangeFormat.
                 */
                override fun getLabel(context: Context): String =
                    if (this.value.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        context.getString(StringResources2.ageRangeFormat,
                            this.value.from,
                            this.value.to)!!
                    }

                override val titleResId: Int
                    get() = this.label

                override val isRequired: Boolean
                    get() = false

                /**
                 * Returns the held value unchanged, so an editor opens on the current range rather
                 * than a fresh one.
                 */
                override fun createValue(): ProfileValue = this.value

                override fun describeContents() = 0

                /**
                 * Unlike Height, this needs the current user: createBy18AgeList receives me, the
                 * master, the ProfileAgeMaster class and true.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createBy18AgeList(context, me, profileMaster,
                            ProfileAgeMaster::class.java, true)
                    )


                /**
                 * require throws IllegalArgumentException for any other subtype, such as a Height
                 * range; after the check the smart cast lets copy accept the value and keep the
                 * label.
                 */
                override fun withProfileValue(value: ProfileValue): ProfileType {
                    require(value is ProfileValue.Range.Age)
                    return this.copy(value = value)
                }

                /**
                 * writeSerializable needs the value to be Serializable; label first, value second,
                 * matching the CREATOR below.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(value)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Age> {
                        // The cast throws ClassCastException if the serialized object in this slot
                        // is not an Age range.
                        override fun createFromParcel(parcel: Parcel): Age =
                            Age(parcel.readInt(), parcel.readSerializable() as ProfileValue.Range.Age)

                        override fun newArray(size: Int) = arrayOfNulls<Age>(size)
                    }
                }
            }

            /**
             * Height range row; it works like Age but draws its choices from height master data
             * only.
             */
            data class Height(
                private val label: Int = StringResources2.heightLabel,
                override val value: ProfileValue.Range.Height
            ) : Range(StringResources2.editableMajor) {

                /**
                 * Same unset check as Age; a set range formats from and to into the centimeter
                 * range string.
                 */
                override fun getLabel(context: Context): String =
                    if (this.value.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        context.getString(R.string.profile_range_format_centimeter, this.value.from,
                            this.value.to)!!
                    }


                override val isRequired: Boolean
                    get() = false

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue = this.value

                override fun describeContents() = 0

                /**
                 * Builds the list from profileMaster.height with the ProfileHeightMaster class; me
                 * is not used.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHeightMaster::class.java,
                            profileMaster.height,
                            true)
                    )

                /**
                 * Rejects any value that is not a Height range with IllegalArgumentException, then
                 * copies it in.
                 */
                override fun withProfileValue(value: ProfileValue): ProfileType {
                    require(value is ProfileValue.Range.Height)
                    return this.copy(value = value)
                }

                /**
                 * Same label-then-serialized-value order that createFromParcel reads back.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(value)
                }


                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Height> {
                        override fun createFromParcel(parcel: Parcel) =
                            Height(parcel.readInt(), parcel.readSerializable() as ProfileValue.Range.Height)

                        override fun newArray(size: Int) = arrayOfNulls<Height>(size)
                    }
                }
            }


        }

    }

    /**
     * Branch for rows where the user picks from predefined options; subclasses forward major.
     */
    sealed class Select(
        major: Int
    ) : ProfileType(major) {
        /**
         * Fixes editableMajor for every single-choice leaf, so the leaves take no major argument.
         */
        sealed class Single : Select(StringResources2.editableMajor) {

            abstract val titleResId: Int
            abstract val profileValue: ProfileValue.Select.Single

            abstract fun createValue(): ProfileValue
            /**
             * Typed to Select.Single, so the compiler rejects wrong value kinds and the leaves
             * need no run-time check, unlike the Range leaves.
             */
            abstract fun withProfileValue(value: ProfileValue.Select.Single): ProfileType

            abstract fun createChoice(
                context: Context,
                me: Me,
                profileMaster: ProfileMaster
            ): ProfileSelection.Choice

            /**
             * Job row; it is the only single-choice leaf whose choices depend on the user's
             * gender.
             */
            data class Job(
                private val label: Int = StringResources2.jobLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Unset values show the shared unset string; set values delegate to the value's
                 * own displayValue.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                /**
                 * The when is an expression with no else branch, so it must cover every Gender
                 * value; a male user gets the maleJob list and a female user the femaleJob list.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice = when (me.gender) {
                    Gender.Male ->
                        ProfileSelection.Choice(
                            ProfileMasterFactory.createMasterList(context,
                                ProfileMaleJobMaster::class.java,
                                profileMaster.maleJob,
                                true)
                        )

                    Gender.Female ->
                        ProfileSelection.Choice(
                            ProfileMasterFactory.createMasterList(context,
                                ProfileFemaleJobMaster::class.java,
                                profileMaster.femaleJob,
                                true)
                        )
                }


                /**
                 * copy keeps the existing label id and swaps only the selection.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                /**
                 * Label then serialized value, the order the CREATOR reads.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Job> {
                        // Throws ClassCastException if the serialized slot does not hold a
                        // Select.Single.
                        override fun createFromParcel(parcel: Parcel) =
                            Job(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Job>(size)
                    }
                }

            }

            /**
             * Lodger row; its choices come from profileMaster.lodger regardless of the user.
             */
            data class Lodger(
                private val label: Int = StringResources2.lodgerLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileLodgerMaster::class.java,
                            profileMaster.lodger,
                            true)
                    )


                /**
                 * Returns a new Lodger with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Lodger> {
                        override fun createFromParcel(parcel: Parcel) =
                            Lodger(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Lodger>(size)
                    }
                }

            }

            /**
             * HowToMeet row; its choices come from profileMaster.howToMeet and do not use me.
             */
            data class HowToMeet(
                private val label: Int = StringResources2.howToMeetLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHowToMeetMaster::class.java,
                            profileMaster.howToMeet,
                            true)
                    )


                /**
                 * Returns a new HowToMeet with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }


                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<HowToMeet> {
                        override fun createFromParcel(parcel: Parcel) =
                            HowToMeet(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<HowToMeet>(size)
                    }
                }
            }

            /**
             * Housework row; its choices come from profileMaster.housework and do not use me.
             */
            data class Housework(
                private val label: Int = StringResources2.houseworkLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHouseworkMaster::class.java,
                            profileMaster.housework,
                            true)
                    )


                /**
                 * Returns a new Housework with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Housework> {
                        override fun createFromParcel(parcel: Parcel) =
                            Housework(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Housework>(size)
                    }
                }
            }
        }

        /**
         * Declares no members, so any subclass must implement getLabel, isRequired and the
         * Parcelable methods itself, and pass its own major.
         */
        sealed class Multi(
            major: Int
        ) : Select(major)
    }


}
