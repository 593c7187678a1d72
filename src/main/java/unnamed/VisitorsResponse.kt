/*
 * One page of the visitors to the signed-in user's profile (GET visitor by offset and limit), as
 * VisitorApi reads it: the total count, and the page's visits, each with its time and the visitor
 * in one of three forms - the partner as the user endpoints send it ("user"), a restricted profile
 * ("restricted_user") or a secret one ("secret_user"). toRecords turns the page into the
 * PartnerRecords that VisitorRepository keeps, naming residences from the master.
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import androidx.core.net.toUri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class VisitorsResponse(
    val count: Int = 0,
    val visitors: List<Visit> = listOf(),
) {
    @Serializable
    data class Visit(
        @SerialName("created_at") val createdAt: ZonedDateTime,
        val user: ApiResponse2? = null,
        @SerialName("restricted_user") val restrictedUser: RestrictedPartnerResponse? = null,
        @SerialName("secret_user") val secretUser: SecretUser? = null,
    )

    @Serializable
    data class SecretUser(
        val id: Long,
        @SerialName("main_image_url") val mainImageUrl: String,
        @SerialName("is_new") val isNew: Boolean = false,
        @SerialName("real_mind_match_count") val realMindMatchCount: Int = 0,
        val age: Int,
        @SerialName("residence_state_id") val residenceStateId: Long,
        @SerialName("last_login_id") val lastLoginId: Long,
    )

    /** A visit that carries none of the three forms is left out. */
    fun toRecords(master: MatchingMaster): List<PartnerRecord> = visitors.mapNotNull { visit ->
        val secret = visit.secretUser
        when {
            visit.user != null -> PartnerRecord.Normal(visit.createdAt, visit.user.toDetailPartner())
            visit.restrictedUser != null ->
                PartnerRecord.Restricted(visit.createdAt, visit.restrictedUser.toRestrictedPartner(master))
            secret != null -> PartnerRecord.Secret(
                visit.createdAt,
                SecretPartner(
                    id = secret.id,
                    mainImageUri = secret.mainImageUrl.toUri(),
                    isNew = secret.isNew,
                    realMindMatchCount = secret.realMindMatchCount,
                    age = secret.age,
                    residence = master.profile.residenceState.first { it.id == secret.residenceStateId }.name,
                    lastLoginState = LastLoginState.fromId(secret.lastLoginId),
                ),
            )
            else -> null
        }
    }
}
