/*
 * Holds the display state of one partner card in the approach flow, built from a Partner or a
 * PartnerContent through the Factory invoke operators. Every field has an empty default, so the
 * constructor also works with no arguments. The Partner path fills each field from the partner's
 * profile, state and images, and takes the behavior from GetCardApproachBehavior. The
 * PartnerContent path reuses that result and then replaces only the photo index.
 */
package jp.garrator.android.pairs.partner.compose.value

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.ID
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.resource.TextResource

data class ApproachCardPartnerUiState(
    val id: ID = ID(""),
    val name: String = "",
    val age: Int = 0,
    val residence: String = "",
    val behavior: GetCardApproachBehavior = GetCardApproachBehavior.None,
    val lastLoginId: Long = -1,
    val lastLoginTextResource: TextResource = TextResource.fromString(""),
    val selectedPhotoIndex: Int = 0,
    val lookFromPartner: Boolean = false,
    val likeFromPartner: Boolean = false,
    val messageOfLikeFromPartner: String = "",
    val communityIntents: Community? = null,
    val allImagesTypesWithBlur: List<Image> = emptyList(),
    val mainCommittedOptionImageWithoutBlur: Image? = null,
    val mainBlurCommittedOptionImage: Image? = null,
    val realMindMatchCount: Int = 0,
) {
    /**
     * Computed in the constructor, so a copy with a new message recomputes it; an empty message
     * gives false.
     */
    val hasMessageOfLikeFromPartner: Boolean =
        messageOfLikeFromPartner.isNotEmpty()

    companion object Factory {
        // The photo index starts at 1 when a blurred committed option image exists, else at 0.
        // communityIntents is read only for DetailPartner, taking its first Community intent or
        // null. For any other Partner type it stays null.
        operator fun invoke(partner: Partner) = ApproachCardPartnerUiState(
            id = ID(partner.id),
            name = partner.nickname,
            age = partner.age,
            residence = partner.profile.residenceState,
            behavior = GetCardApproachBehavior.fromPartner(partner),
            lastLoginId = partner.profile.lastLoginId,
            lastLoginTextResource = LastLoginState.fromId(partner.profile.lastLoginId).textResource,
            selectedPhotoIndex = if (partner.blurCommittedOptionImageExist) 1 else 0,
            lookFromPartner = partner.state.lookFromPartner(),
            likeFromPartner = partner.state.likeFromPartner(),
            messageOfLikeFromPartner = partner.state.messageOfLikeFromPartner(),
            communityIntents = when (partner) {
                is Partner.DetailPartner ->
                    partner.state.intents.filterIsInstance<Community>().firstOrNull()
                else ->
                    null
            },
            allImagesTypesWithBlur = partner.allImagesTypesWithBlur,
            mainCommittedOptionImageWithoutBlur = partner.mainCommittedOptionImageWithoutBlur,
            mainBlurCommittedOptionImage = partner.mainBlurCommittedOptionImage,
            realMindMatchCount = partner.realMindMatchCount,
        )

        // The content's own index overrides the blur-based default. For example, a partner with a
        // blurred option image first gets index 1, but a selectedPhotoIndex of 3 in the content
        // makes the result 3. The partner is the loaded detail, else the list entry's summary.
        operator fun invoke(partnerContent: PartnerContent) =
            invoke(partnerContent.partner.run { detail ?: toSummaryPartner() }).copy(
                selectedPhotoIndex = partnerContent.selectedPhotoIndex,
            )
    }
}
