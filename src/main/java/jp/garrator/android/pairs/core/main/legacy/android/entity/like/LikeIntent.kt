/*
 * Holds why a like was sent, either a community or a desired-profile group, together with its
 * IntentType, and gives both kinds a shared id, icon URI and name for display. Each subclass
 * writes itself to a Parcel as the type's enum name followed by the wrapped entity's own data, and
 * its CREATOR reads them back in that order. toEntity builds a new instance of the same subclass,
 * and the overload that takes a master also refreshes part of the Fit data.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.like

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType
import unnamed.DesiredProfileMaster
import unnamed.DesiredProfileDataFactory

/**
 * コミュニティまたは希望条件 (Fit) とタイプを保持する entity。
 */
sealed class LikeIntent : Parcelable, Serializable {

    abstract val type: IntentType

    /**
     * Nullable in the base type, but both subclasses return a non-null id.
     */
    abstract fun intentId(): Long?

    abstract fun iconUri(): String

    abstract fun name(): String

    data class Community(
        override val type: IntentType,
        val community: jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
    ) : LikeIntent() {

        override fun iconUri(): String {
            return community.photoUrl
        }

        override fun intentId(): Long {
            return community.id
        }

        override fun name(): String {
            return community.name
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum is stored by name, so the reader's IntentType.valueOf throws if the string
            // matches no constant.
            dest.writeString(type.name)
            community.writeToParcel(dest, flags)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Community> = object : Parcelable.Creator<Community> {
                override fun createFromParcel(parcel: Parcel): Community {
                    // Reads the type string before the community, the same order writeToParcel
                    // used; a null string fails at the !! check.
                    return Community(
                        IntentType.valueOf(parcel.readString()!!),
                        jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Community?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Fit(
        override val type: IntentType,
        val fit: PartnerDesiredProfile
    ) : LikeIntent() {

        override fun iconUri(): String {
            return fit.imageUrl
        }

        override fun intentId(): Long {
            // The MasterType.Id wrapper is unwrapped to its raw Long.
            return fit.id.value
        }

        override fun name(): String {
            return fit.groupName
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type.name)
            dest.writeParcelable(fit, flags)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fit> = object : Parcelable.Creator<Fit> {
                override fun createFromParcel(parcel: Parcel): Fit {
                    return Fit(
                        IntentType.valueOf(parcel.readString()!!),
                        parcel.readParcelable(PartnerDesiredProfile::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Fit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun toEntity(): LikeIntent {
        return when (this) {
            is Community -> {
                // Builds a new wrapper with the same type and the same community reference; the
                // community itself is not copied.
                Community(type, this.community)
            }
            is Fit -> {
                Fit(type, this.fit)
            }
        }
    }

    fun toEntity(master: DesiredProfileMaster): LikeIntent {
        return when (this) {
            is Community -> {
                Community(type, this.community)
            }
            is Fit -> {
                // マスターから希望条件の一部を引き直す
                val partnerDesiredProfile = fit.copy(
                    groupName = DesiredProfileDataFactory.getLabel(master, fit.groupId),
                    imageUrl = DesiredProfileDataFactory.getSubLabel(master, fit.groupId)
                )
                // Only the group's name and image are looked up again from the master by groupId; copy
                // keeps every other field of fit, and the Community branch ignores the master.
                Fit(type, partnerDesiredProfile)
            }
        }
    }
}
