/*
 * Sealed set of like contexts, each of which builds an Iv1 value and can travel in a Parcel or
 * through Java serialization. buildElement starts a new pw1 builder, passes it to Kv1 with the key
 * type and a per-context string, and returns builder.a(). CommunityDailyPickup also nests a second
 * builder under the key data. Pickup and RealMind are singletons, so their creators return the
 * existing object, while CommunityDailyPickup carries a community id.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import unnamed.Iv1
import unnamed.Kv1
import unnamed.pw1

sealed class LikeContext : Parcelable, Serializable {

    /**
     * Each call starts from its own pw1 builder, so calls share no builder state.
     */
    abstract fun buildElement(): Iv1

    object Pickup : LikeContext() {

        private fun readResolve(): Any = Pickup

        override fun buildElement(): Iv1 {
            val builder = pw1()
            Kv1.e(builder, "type", "pickup")
            return builder.a()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Pickup has no fields; PickupCreator reads this int and drops it.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Pickup> = PickupCreator()

        class PickupCreator : Parcelable.Creator<Pickup> {
            override fun createFromParcel(parcel: Parcel): Pickup {
                parcel.readInt()
                // Returns the singleton instead of constructing a new instance, so identity checks
                // against Pickup still hold after unparcelling.
                return Pickup
            }

            override fun newArray(size: Int): Array<Pickup?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CommunityDailyPickup(val communityId: Long) : LikeContext() {

        override fun buildElement(): Iv1 {
            val builder = pw1()
            Kv1.e(builder, "type", "picked_community")
            // The id goes into a separate builder that is finished with a() and handed to
            // builder.b under data before the outer builder is finished. This places
            // picked_community_id one level below type.
            val dataBuilder = pw1()
            Kv1.d(dataBuilder, "picked_community_id", communityId)
            builder.b("data", dataBuilder.a())
            return builder.a()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The only field is written as a long, so the creator reads exactly one long back.
            dest.writeLong(communityId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CommunityDailyPickup> = CommunityDailyPickupCreator()
        }

        class CommunityDailyPickupCreator : Parcelable.Creator<CommunityDailyPickup> {
            override fun createFromParcel(parcel: Parcel): CommunityDailyPickup {
                return CommunityDailyPickup(parcel.readLong())
            }

            override fun newArray(size: Int): Array<CommunityDailyPickup?> {
                return arrayOfNulls(size)
            }
        }
    }

    object RealMind : LikeContext() {

        private fun readResolve(): Any = RealMind

        override fun buildElement(): Iv1 {
            val builder = pw1()
            // Only the type string differs from Pickup; RealMind carries no data section.
            Kv1.e(builder, "type", "real_mind")
            return builder.a()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RealMind> = RealMindCreator()

        class RealMindCreator : Parcelable.Creator<RealMind> {
            override fun createFromParcel(parcel: Parcel): RealMind {
                parcel.readInt()
                // Like Pickup, consumes the marker int and hands back the singleton.
                return RealMind
            }

            override fun newArray(size: Int): Array<RealMind?> {
                return arrayOfNulls(size)
            }
        }
    }
}
