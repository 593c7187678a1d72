/*
 * Launch source with an optional payload and a launch mode, parcelled as a 0/1 presence flag, the
 * payload when present, then the mode name. The creator reads the flag first and hands off to the
 * payload creator only on 1, so writer and reader must stay in step.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

data class `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting`(
    override val payload: LaunchFrom.RemoteAction.Payload? = null,
    override val mode: LaunchMode = LaunchMode.Fullstack
) : LaunchFrom.RemoteAction(), LaunchFrom.RemoteAction.FemaleMonetization {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.payload == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.payload.writeToParcel(dest, flags)
        }
        // The mode goes last; with a null payload the parcel holds only the int 0 followed by this
        // string.
        dest.writeString(mode.name)
    }

    // Reports the short name Setting rather than the full class name
    override fun toString(): String {
        return "Setting(payload=$payload, mode=$mode)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting`> = LikeFilterSettingCreator()
    }

    class LikeFilterSettingCreator : Parcelable.Creator<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting`> {
        override fun createFromParcel(parcel: Parcel): `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting` {
            // Arguments are evaluated left to right, so the flag and any payload are read before
            // the mode string, which mirrors writeToParcel.
            return `LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting`(
                if(parcel.readInt() == 0) null else LaunchFrom.RemoteAction.Payload.CREATOR.createFromParcel(parcel),
                LaunchMode.valueOf(parcel.readString())
            )
        }

        override fun newArray(size: Int): Array<`LaunchFrom$RemoteAction$FemaleMonetization$LikeFilter$Setting`?> {
            return arrayOfNulls(size)
        }
    }


}
