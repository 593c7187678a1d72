/*
 * A partner as the app keeps them between screens: what a list entry tells (id, age, gender,
 * nickname, images, a few profile ids and state flags, the user's favourite mark) and, once the profile screen has loaded it,
 * the whole DetailPartner. from() keeps a Partner of either form; merge() lays a newer model over
 * this one without losing a loaded detail; withMaster() names the residence from the master data; toSummaryPartner() gives the list form back.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.partner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.MatchingMaster

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State

@Parcelize
data class PartnerModel(
    val id: String,
    val age: Int = 0,
    val gender: Gender,
    val nickname: String = "",
    val images: List<Image> = listOf(),
    val blurImages: List<Image> = listOf(),
    val isNew: Boolean = false,
    val height: Int = 0,
    val realMindMatchCount: Int = 0,
    val profile: ProfileModel = ProfileModel(),
    val state: StateModel = StateModel(),
    val detail: Partner.DetailPartner? = null,
) : Parcelable {

    @Parcelize
    data class ProfileModel(
        val residenceCountryId: Long = 0,
        val residenceCountry: String = "",
        val residenceStateId: Long = 0,
        val residenceState: String = "",
        val lastLoginId: Long = 0,
    ) : Parcelable

    @Parcelize
    data class StateModel(
        val isOnline: Boolean = false,
        val isLoggedIn: Boolean = false,
        val hasBeenMatched: Boolean = false,
        val isFavorite: Boolean = false,
    ) : Parcelable

    val isDetailLoaded: Boolean
        get() = detail != null

    // Throws while only the list entry is known.
    fun toDetailPartner(): Partner.DetailPartner =
        checkNotNull(detail) { "The detail of partner $id is not loaded" }

    // The newer model's values win; a detail that only this one holds is kept.
    fun merge(newer: PartnerModel): PartnerModel = newer.copy(detail = newer.detail ?: detail)

    // Names the residence country and state from the master by their ids; an id the master lacks
    // keeps the name already held.
    fun withMaster(master: MatchingMaster): PartnerModel = copy(
        profile = profile.copy(
            residenceCountry = master.profile.country.find { it.id == profile.residenceCountryId }?.name
                ?: profile.residenceCountry,
            residenceState = master.profile.residenceState.find { it.id == profile.residenceStateId }?.name
                ?: profile.residenceState,
        ),
    )

    fun toSummaryPartner(): Partner.SummaryPartner = Partner.SummaryPartner(
        id = id,
        age = age,
        chemistry = detail?.chemistry ?: 0,
        gender = gender,
        images = images,
        blurImages = blurImages,
        isNew = isNew,
        nickname = nickname,
        debuggingInfo = detail?.debuggingInfo,
        profile = Partner.Profile.Summary(
            birthYear = 0,
            distanceId = detail?.profile?.distanceId ?: 0,
            distance = "",
            lastLoginId = profile.lastLoginId,
            lastActiveAt = detail?.profile?.lastLogin ?: "",
            residenceCountryId = profile.residenceCountryId,
            residenceCountry = profile.residenceCountry,
            residenceStateId = profile.residenceStateId,
            residenceState = profile.residenceState,
        ),
        state = detail?.state?.toSummaryState() ?: State.SummaryState(
            communityCampaignId = 0,
            freeLikeStatus = false,
            inCommunityCampaign = false,
            necessaryPointAtLikeMessage = 0,
            necessaryPointAtLook = 0,
            necessaryPointAtLookMessage = 0,
            isCommittedOption = false,
        ),
        realMindMatchCount = realMindMatchCount,
    )

    companion object {
        fun from(partner: Partner): PartnerModel = PartnerModel(
            id = partner.id,
            age = partner.age,
            gender = partner.gender,
            nickname = partner.nickname,
            images = partner.images,
            blurImages = partner.blurImages,
            isNew = partner.isNew,
            height = (partner as? Partner.DetailPartner)?.height ?: 0,
            realMindMatchCount = partner.realMindMatchCount,
            profile = ProfileModel(
                residenceCountryId = partner.profile.residenceCountryId,
                residenceCountry = partner.profile.residenceCountry,
                residenceStateId = partner.profile.residenceStateId,
                residenceState = partner.profile.residenceState,
                lastLoginId = partner.profile.lastLoginId,
            ),
            detail = partner as? Partner.DetailPartner,
        )
    }
}
