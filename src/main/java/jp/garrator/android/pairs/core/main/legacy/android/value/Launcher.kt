/*
 * Sealed set of launcher variants: four with no state and a DeepLink that holds a URI, each its
 * own Parcelable with its own CREATOR. Each stateless variant writes a single int, 1, and its
 * creator reads and discards that int before returning a fresh instance, which keeps reads and
 * writes aligned. Because these variants are classes rather than objects, equality is by type:
 * equals accepts any instance of the same class, and hashCode uses the class's hash. As a result,
 * all instances of one variant are interchangeable as keys in sets and maps.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

sealed class Launcher : Parcelable {
    /**
     * Any two NormalNotification instances are equal and share a hash code, because no fields are
     * compared.
     */
    class NormalNotification : Launcher(){
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return other is NormalNotification
        }

        override fun hashCode(): Int {
            return NormalNotification::class.java.hashCode()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the presence of this int matters; the creator skips its value.
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NormalNotification> = NormalNotificationCreator()
        }

        class NormalNotificationCreator : Parcelable.Creator<NormalNotification> {
            override fun createFromParcel(parcel: Parcel): NormalNotification {
                // Consumes the int that writeToParcel wrote, so reading a surrounding parcel
                // continues at the right position.
                parcel.readInt()
                return NormalNotification()
            }

            override fun newArray(size: Int): Array<NormalNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Equal to every other BoostNotification and unequal to the other variants, even though all of
     * them write the same single int.
     */
    class BoostNotification : Launcher(){
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return other is BoostNotification
        }

        override fun hashCode(): Int {
            return BoostNotification::class.java.hashCode()
        }

        /**
         * The parcelled bytes match the other stateless variants; which class is restored depends
         * only on which CREATOR reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BoostNotification> = BoostNotificationCreator()
        }

        class BoostNotificationCreator : Parcelable.Creator<BoostNotification> {
            override fun createFromParcel(parcel: Parcel): BoostNotification {
                parcel.readInt()
                return BoostNotification()
            }

            override fun newArray(size: Int): Array<BoostNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Default compares by type in the same way, so Default() == Default() is true.
     */
    class Default : Launcher(){
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return other is Default
        }

        override fun hashCode(): Int {
            return Default::class.java.hashCode()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = DefaultCreator()
        }

        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                parcel.readInt()
                return Default()
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same shape as the other stateless variants: a type-based equals and a one-int parcel.
     */
    class PickupNotification : Launcher(){
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return other is PickupNotification
        }

        override fun hashCode(): Int {
            return PickupNotification::class.java.hashCode()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PickupNotification> = PickupNotificationCreator()
        }

        class PickupNotificationCreator : Parcelable.Creator<PickupNotification> {
            override fun createFromParcel(parcel: Parcel): PickupNotification {
                parcel.readInt()
                return PickupNotification()
            }

            override fun newArray(size: Int): Array<PickupNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * As a data class, DeepLink gets equality and hashCode from uri rather than from its type. For
     * example, DeepLink with uri a differs from DeepLink with uri b.
     */
    data class DeepLink(val uri:String): Launcher(){
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uri)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeepLink> = DeepLinkCreator()
        }

        class DeepLinkCreator : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                // Reads the single string from writeToParcel; unlike the stateless variants, no
                // marker int comes before it.
                return DeepLink(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }

}
