/*
 * Pet entry contract with a record id, a pet id and the pet text, copied unchanged into a Pet by
 * toPet.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Pet

interface PetType : Serializable {
    val id: Long
    val petId: Long
    val pet: String

    fun toPet(): Pet = Pet(
        id = id,
        petId = petId,
        pet = pet
    )
}
