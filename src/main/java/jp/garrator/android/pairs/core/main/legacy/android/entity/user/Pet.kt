/*
 * Concrete pet entry implementing PetType. It is written to a Parcel as id, petId, pet and
 * restored by PetCreator in that order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.PetType

data class Pet(
    override val id: Long,
    override val petId: Long,
    override val pet: String
) : PetType, Parcelable {

    override fun describeContents() = 0

    /**
     * Delegates to the PetType default implementation.
     */
    override fun toPet(): Pet = super.toPet()

    /**
     * Changing this order without changing PetCreator makes every read return the wrong field.
     */
    override fun writeToParcel(dest: Parcel, i: Int) = with(dest) {
        writeLong(this@Pet.id)
        writeLong(this@Pet.petId)
        writeString(this@Pet.pet)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pet> = PetCreator()
    }
}
