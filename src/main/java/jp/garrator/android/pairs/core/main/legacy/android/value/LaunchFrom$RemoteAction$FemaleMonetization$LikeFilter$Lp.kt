/*
 * Launch source that carries a page-view log source key, an optional payload and a launch mode,
 * and parcels them field by field. writeToParcel writes the source name, then a 0/1 payload
 * presence flag followed by the payload when present, then the mode name. The creator reads them
 * back in exactly that order. Parcel has no field tags, so any mismatch in order misreads every
 * later value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

data class `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp`(
    val source: PageViewLogSourceKey,
    override val payload: LaunchFrom.RemoteAction.Payload? = null,
    override val mode: LaunchMode = LaunchMode.Fullstack
) : LaunchFrom.RemoteAction(), LaunchFrom.RemoteAction.FemaleMonetization {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.source.name)
        // The flag lets the reader know whether a payload follows. A null payload writes just 0
        // before the mode string.
        if (this.payload == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.payload.writeToParcel(dest, flags)
        }
        dest.writeString(this.mode.name)
    }

    // Reports the short name Lp rather than the full class name
    override fun toString(): String {
        return "Lp(source=$source, payload=$payload, mode=$mode)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp`> = LikeFilterLaunchCreator()
    }

    class LikeFilterLaunchCreator : Parcelable.Creator<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp`> {
        override fun createFromParcel(parcel: Parcel): `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp` {
            // Kotlin evaluates these arguments left to right, which matches the write order. Enum
            // fields are restored with valueOf, which throws if the stored name matches no
            // constant.
            return `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp`(PageViewLogSourceKey.valueOf(parcel.readString()),
                    if(parcel.readInt() == 0) null else LaunchFrom.RemoteAction.Payload.CREATOR.createFromParcel(parcel),
                    LaunchMode.valueOf(parcel.readString()))
        }

        override fun newArray(size: Int): Array<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Lp`?> {
            return arrayOfNulls(size)
        }
    }
}
