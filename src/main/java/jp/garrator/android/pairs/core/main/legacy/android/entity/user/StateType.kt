/*
 * StateType extends SummaryStateType with one partner's like, look, match, hide, block, review and
 * release flags, plus the point costs of like, look and message actions. A few flags are computed
 * from these raw fields instead of stored. toState copies the whole state into a concrete
 * State.DetailState.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.SummaryStateType
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus

interface StateType : SummaryStateType {
    val block: Boolean
    /**
     * True only when neither flag is set. For example, hide=false and block=true gives false.
     */
    val canDisplay: Boolean
        get() = !hide && !block
    /**
     * False only when hide and block are both true. For example, hide=true and block=false still
     * gives true, because one action remains.
     */
    val canHideOrBlock: Boolean
        get() = !hide || !block
    /**
     * Requires an existing outgoing like, no pending review, no earlier look and no match.
     * ignoreLikeFromMe is compared with != true, so null passes like false. For example,
     * likeFromMe=true, all others false and ignoreLikeFromMe=null gives true.
     */
    val canSendLook: Boolean
        get() = likeFromMe && !inReview && !look && !match && ignoreLikeFromMe != true
    override val communityCampaignId: Long
    val favorite: Boolean
    val fbPartnerReleased: Boolean
    val fbReleasable: Boolean
    val fbReleased: Boolean
    override val freeLikeStatus: Boolean
    val hide: Boolean
    /**
     * Nullable, unlike the other flags. The only shown use is canSendLook, where null counts as
     * not ignored.
     */
    val ignoreLikeFromMe: Boolean?
    override val inCommunityCampaign: Boolean
    val inReview: Boolean
    val intents: List<LikeIntent>
    val likeFromMe: Boolean
    val likeFromPartner: Boolean
    val likeUnreadStatus: Boolean
    val look: Boolean
    val lookFromPartner: Boolean
    val match: Boolean
    val matchFavorite: Boolean
    val matchShotDate: Boolean
    val messageOfLikeFromMe: String
    val messageOfLikeFromPartner: String
    val necessaryLikePointAtLike: Int
    val necessaryLikePointAtLikeMessage: Int
    override val necessaryPointAtLikeMessage: Int
    override val necessaryPointAtLook: Int
    override val necessaryPointAtLookMessage: Int
    val photoRequest: Boolean
    val privateMode: Boolean
    val singleProofStatus: SingleProofStatus
    fun isBanned(): Boolean
    override fun isCommittedOption(): Boolean

    /**
     * Passes every stored property by name into State.DetailState. intents is the only converted
     * field: each LikeIntent goes through toEntity() in list order, and an empty list stays empty.
     * The computed canDisplay, canHideOrBlock and canSendLook are not passed.
     */
    fun toState(): State.DetailState =
            State.DetailState(
                    block = block,
                    communityCampaignId = communityCampaignId,
                    favorite = favorite,
                    fbPartnerReleased = fbPartnerReleased,
                    fbReleasable = fbReleasable,
                    fbReleased = fbReleased,
                    freeLikeStatus = freeLikeStatus,
                    hide = hide,
                    inCommunityCampaign = inCommunityCampaign,
                    inReview = inReview,
                    intents = intents.map { it.toEntity() },
                    likeFromMe = likeFromMe,
                    likeFromPartner = likeFromPartner,
                    likeUnreadStatus = likeUnreadStatus,
                    look = look,
                    lookFromPartner = lookFromPartner,
                    match = match,
                    matchFavorite = matchFavorite,
                    messageOfLikeFromMe = messageOfLikeFromMe,
                    messageOfLikeFromPartner = messageOfLikeFromPartner,
                    necessaryLikePointAtLike = necessaryLikePointAtLike,
                    necessaryLikePointAtLikeMessage = necessaryLikePointAtLikeMessage,
                    necessaryPointAtLikeMessage = necessaryPointAtLikeMessage,
                    necessaryPointAtLook = necessaryPointAtLook,
                    necessaryPointAtLookMessage = necessaryPointAtLookMessage,
                    photoRequest = photoRequest,
                    privateMode = privateMode,
                    ignoreLikeFromMe = ignoreLikeFromMe,
                    isCommittedOption = isCommittedOption(),
                    singleProofStatus = singleProofStatus,
                    isBanned = isBanned(),
                    matchShotDate = matchShotDate
            )
}
