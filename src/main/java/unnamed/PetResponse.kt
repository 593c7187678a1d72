/*
 * Serializable pet record whose pet_id JSON field maps to petId. toPet copies the three fields
 * into a Pet in declaration order.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Pet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PetResponse")
data class PetResponse(
    val id: Long,
    @SerialName("pet_id")
    val petId: Long,
    val pet: String,
) {
    fun toPet(): Pet = Pet(id, petId, pet)
}
