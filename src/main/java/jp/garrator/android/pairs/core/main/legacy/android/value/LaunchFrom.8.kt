/*
 * Describes where a launch came from as a closed set of Parcelable values, so that each one can be
 * written to a Parcel and rebuilt from it. Every RemoteAction case carries an optional Payload and
 * a LaunchMode, and the two landing-page cases also carry a PageViewLogSourceKey. Each case writes
 * its fields by hand in a fixed order, and its companion CREATOR reads them back in that same
 * order, so the two must always change together. Enums cross the parcel as their constant names
 * and come back through valueOf. A nullable payload is preceded by an int flag, 0 for absent and 1
 * for present.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Because the class is sealed, the cases below are its only subtypes, so a when over a LaunchFrom
 * can be exhaustive without an else branch.
 */
sealed class LaunchFrom : Parcelable {

    /**
     * 遠隔操作
     */
    sealed class RemoteAction : LaunchFrom() {

        /**
         * Parcel layout is an int presence flag, then the Payload's own fields when the flag is 1,
         * then the mode name; for example, the defaults write 0 then "Fullstack".
         */
        data class PrivateModeDescription(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            /**
             * Returns 0 because none of the written fields is a file descriptor.
             */
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag tells the reader whether Payload data follows, since a null payload has
                // no writeToParcel to call.
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                // Writing the name rather than the ordinal keeps old parcels readable if
                // LaunchMode constants are reordered, but renaming a constant makes valueOf throw
                // IllegalArgumentException on read.
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PrivateModeDescription> {
                    // Reads in exactly the write order of flag, optional payload, then mode; a
                    // null mode string fails at !! with a NullPointerException.
                    override fun createFromParcel(parcel: Parcel): PrivateModeDescription =
                        PrivateModeDescription(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    // Returns an all-null array of the requested size for the framework to fill.
                    override fun newArray(size: Int): Array<PrivateModeDescription?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Differs from the payload-only cases by a leading source name: PremiumLp(source = S) with
         * no payload writes S's name, then 0, then "Fullstack".
         */
        data class PremiumLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(source.name)
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PremiumLp> {
                    // Kotlin evaluates arguments left to right, which keeps the reads in source,
                    // flag, payload, mode order to match writeToParcel.
                    override fun createFromParcel(parcel: Parcel): PremiumLp = PremiumLp(
                        PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PremiumLp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same layout as PremiumLp, so the bytes alone don't show which of the two wrote
         * them; the CREATOR used to read must belong to the class that wrote.
         */
        data class PrivateModeLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(source.name)
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PrivateModeLp> {
                    override fun createFromParcel(parcel: Parcel): PrivateModeLp = PrivateModeLp(
                        PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PrivateModeLp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same flag, payload, mode layout as PrivateModeDescription, with no source
         * field.
         */
        data class PrivateModeSetting(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PrivateModeSetting> {
                    override fun createFromParcel(parcel: Parcel): PrivateModeSetting =
                        PrivateModeSetting(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    override fun newArray(size: Int): Array<PrivateModeSetting?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the payload-and-mode layout, read back in flag, payload, mode order like the other
         * cases without a source.
         */
        data class PrivacyPolicy(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PrivacyPolicy> {
                    override fun createFromParcel(parcel: Parcel): PrivacyPolicy = PrivacyPolicy(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PrivacyPolicy?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * This is the only case whose default mode is LaunchMode.Single, so building it without a
         * mode argument behaves differently from its siblings.
         */
        data class ProfileViewingOrderSetting(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Single
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ProfileViewingOrderSetting> {
                    // Passes the mode read from the parcel explicitly, so a parcel written with
                    // Fullstack comes back as Fullstack despite the Single default.
                    override fun createFromParcel(parcel: Parcel): ProfileViewingOrderSetting =
                        ProfileViewingOrderSetting(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    override fun newArray(size: Int): Array<ProfileViewingOrderSetting?> =
                        arrayOfNulls(size)
                }
            }
        }
    }
}
