/*
 * Models the relationship state between the current user and another user, in two immutable,
 * Parcelable forms. DetailState carries every flag, message, point cost and extra StateType
 * member. SummaryState carries only the SummaryStateType properties plus the committed-option
 * flag, and answers every other accessor with a fixed false, empty string or zero. Callers read
 * through the accessor functions, so either form can be passed wherever a State is expected.
 * toSummaryState turns any state into the summary form, and updateFreeLikeStatus returns a changed
 * copy of the same subclass instead of mutating.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.SummaryStateType
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.java.value.SingleProofStatus
import kotlinx.parcelize.Parcelize

/**
 * ユーザーの状態
 */
sealed class State private constructor() : SummaryStateType, Parcelable {
  /**
   * ブロックの有無
   */
  abstract fun block(): Boolean

  /**
   * コミュニティキャンペーンのID
   */
  abstract fun communityCampaignId(): Long

  /**
   * お気に入りの有無
   */
  abstract fun favorite(): Boolean

  /**
   * FBのパートナーに開示済みか
   */
  abstract fun fbPartnerReleased(): Boolean

  /**
   * FBへの開示が可能か
   */
  abstract fun fbReleasable(): Boolean

  /**
   * FBへの開示済みか
   */
  abstract fun fbReleased(): Boolean

  /**
   * 無料いいねの状態か
   */
  abstract fun freeLikeStatus(): Boolean

  /**
   * コミュニティキャンペーン中か
   */
  abstract fun inCommunityCampaign(): Boolean

  /**
   * 非表示の有無
   */
  abstract fun hide(): Boolean

  /**
   * 審査中か
   */
  abstract fun inReview(): Boolean

  /**
   * 自分からのいいねの有無
   */
  abstract fun likeFromMe(): Boolean

  /**
   * 相手からのいいねの有無
   */
  abstract fun likeFromPartner(): Boolean

  /**
   * いいねの未読状態か
   */
  abstract fun likeUnreadStatus(): Boolean

  /**
   * 足あとの有無
   */
  abstract fun look(): Boolean

  /**
   * 相手からの足あとの有無
   */
  abstract fun lookFromPartner(): Boolean

  /**
   * マッチング状態の有無
   */
  abstract fun match(): Boolean

  /**
   * マッチング後お気に入りの有無
   */
  abstract fun matchFavorite(): Boolean

  /**
   * 自分からのメッセージ
   */
  abstract fun messageOfLikeFromMe(): String

  /**
   * 相手からのメッセージ
   */
  abstract fun messageOfLikeFromPartner(): String

  /**
   * 必要なライクポイント（いいね時）
   */
  abstract fun necessaryLikePointAtLike(): Int

  /**
   * 必要なライクポイント（メッセージ付のいいね時）
   */
  abstract fun necessaryLikePointAtLikeMessage(): Int

  /**
   * 必要なポイント（メッセージ付のいいね時）
   */
  abstract fun necessaryPointAtLikeMessage(): Int

  /**
   * 必要なポイント（足あと時）
   */
  abstract fun necessaryPointAtLook(): Int

  /**
   * 必要なポイント（メッセージ付の足あと時）
   */
  abstract fun necessaryPointAtLookMessage(): Int

  /**
   * 写真リクエストの有無
   */
  abstract fun photoRequest(): Boolean

  /**
   * プライベートモードか
   */
  abstract fun privateMode(): Boolean

  /**
   * 自分からのいいねを無視するか
   */
  abstract fun ignoreLikeFromMe(): Boolean

  /**
   * These re-declare the SummaryStateType properties as abstract so State's own code, such as
   * toSummaryState, can read them. Each subclass supplies them as constructor properties. The
   * property and the same-named function coexist because the property compiles to a getter with a
   * different JVM name.
   */
  abstract override val communityCampaignId: Long
  abstract override val freeLikeStatus: Boolean
  abstract override val inCommunityCampaign: Boolean
  abstract override val necessaryPointAtLikeMessage: Int
  abstract override val necessaryPointAtLook: Int
  abstract override val necessaryPointAtLookMessage: Int
  /**
   * Both subclasses keep this flag in a private constructor property, so this function is the only
   * way to read it.
   */
  abstract override fun isCommittedOption(): Boolean

  /**
   * Derived from the accessor rather than stored. On a SummaryState it is always false, because
   * that form's message accessor returns an empty string.
   */
  val hasMessageOfLikeFromMe: Boolean
    get() = messageOfLikeFromMe().isNotEmpty()

  /**
   * Always false on a SummaryState, for the same reason as hasMessageOfLikeFromMe.
   */
  val hasMessageOfLikeFromPartner: Boolean
    get() = messageOfLikeFromPartner().isNotEmpty()

  /**
   * 無料いいねの状態を更新
   */
  abstract fun updateFreeLikeStatus(freeLikeStatus: Boolean): State

  /**
   * Keeps only the summary-level values and drops everything else. For example, a DetailState with
   * likeFromMe = true and a message converts to a summary whose likeFromMe() is false and whose
   * hasMessageOfLikeFromMe is false. Calling it on a SummaryState yields an equal copy.
   */
  fun toSummaryState(): SummaryState {
    // The arguments are positional and must follow the SummaryState constructor order. The three
    // Int point values sit next to each other, so swapping two of them would still compile.
    return SummaryState(
        communityCampaignId,
        freeLikeStatus,
        inCommunityCampaign,
        necessaryPointAtLikeMessage,
        necessaryPointAtLook,
        necessaryPointAtLookMessage,
        isCommittedOption()
    )
  }

  /**
   * 概要の状態
   */
  @Parcelize
  data class SummaryState(
      override val communityCampaignId: Long,
      override val freeLikeStatus: Boolean,
      override val inCommunityCampaign: Boolean,
      override val necessaryPointAtLikeMessage: Int,
      override val necessaryPointAtLook: Int,
      override val necessaryPointAtLookMessage: Int,
      private val isCommittedOption: Boolean
  ) : State(), SummaryStateType {
    /**
     * A summary does not carry these fields, so the accessors return fixed neutral values instead
     * of failing. A caller cannot tell a real false from one that was never loaded.
     */
    override fun block(): Boolean = false
    override fun communityCampaignId(): Long = communityCampaignId
    override fun favorite(): Boolean = false
    override fun fbPartnerReleased(): Boolean = false
    override fun fbReleasable(): Boolean = false
    override fun fbReleased(): Boolean = false
    override fun freeLikeStatus(): Boolean = freeLikeStatus
    override fun hide(): Boolean = false
    override fun ignoreLikeFromMe(): Boolean = false
    override fun inCommunityCampaign(): Boolean = inCommunityCampaign
    override fun inReview(): Boolean = false
    override fun likeFromMe(): Boolean = false
    override fun likeFromPartner(): Boolean = false
    override fun likeUnreadStatus(): Boolean = false
    override fun look(): Boolean = false
    override fun lookFromPartner(): Boolean = false
    override fun match(): Boolean = false
    override fun matchFavorite(): Boolean = false
    /**
     * Empty strings here are what make both hasMessage properties false for a summary.
     */
    override fun messageOfLikeFromMe(): String = ""
    override fun messageOfLikeFromPartner(): String = ""
    /**
     * Like-point costs are not carried by a summary, so both read as zero. The plain point costs
     * below are real values.
     */
    override fun necessaryLikePointAtLike(): Int = 0
    override fun necessaryLikePointAtLikeMessage(): Int = 0
    override fun necessaryPointAtLikeMessage(): Int = necessaryPointAtLikeMessage
    override fun necessaryPointAtLook(): Int = necessaryPointAtLook
    override fun necessaryPointAtLookMessage(): Int = necessaryPointAtLookMessage
    override fun photoRequest(): Boolean = false
    override fun privateMode(): Boolean = false
    /**
     * This returns the private constructor flag, which toSummaryState passes through unchanged.
     */
    override fun isCommittedOption(): Boolean = isCommittedOption

    /**
     * 無料いいねの状態を更新
     */
    override fun updateFreeLikeStatus(freeLikeStatus: Boolean): SummaryState {
      // The data-class copy keeps every other field. The narrowed return type lets callers holding
      // a SummaryState keep the concrete type without a cast.
      return copy(freeLikeStatus = freeLikeStatus)
    }
  }

  /**
   * 詳細の状態
   */
  @Parcelize
  data class DetailState(
      override val block: Boolean,
      override val communityCampaignId: Long,
      override val favorite: Boolean,
      override val fbPartnerReleased: Boolean,
      override val fbReleasable: Boolean,
      override val fbReleased: Boolean,
      override val freeLikeStatus: Boolean,
      override val hide: Boolean,
      override val inCommunityCampaign: Boolean,
      override val inReview: Boolean,
      override val intents: List<LikeIntent>,
      override val likeFromMe: Boolean,
      override val likeFromPartner: Boolean,
      override val likeUnreadStatus: Boolean,
      override val look: Boolean,
      override val lookFromPartner: Boolean,
      override val match: Boolean,
      override val matchFavorite: Boolean,
      override val messageOfLikeFromMe: String,
      override val messageOfLikeFromPartner: String,
      override val necessaryLikePointAtLike: Int,
      override val necessaryLikePointAtLikeMessage: Int,
      override val necessaryPointAtLikeMessage: Int,
      override val necessaryPointAtLook: Int,
      override val necessaryPointAtLookMessage: Int,
      override val photoRequest: Boolean,
      override val privateMode: Boolean,
      override val ignoreLikeFromMe: Boolean?,
      private val isCommittedOption: Boolean,
      override val singleProofStatus: SingleProofStatus,
      private val isBanned: Boolean,
      override val matchShotDate: Boolean
  ) : State(),
      StateType {
    /**
     * Unlike the summary, every accessor here returns its own constructor value. The extra members
     * intents, singleProofStatus, isBanned and matchShotDate come from StateType and have no
     * counterpart in SummaryState.
     */
    override fun block(): Boolean = block
    override fun communityCampaignId(): Long = communityCampaignId
    override fun favorite(): Boolean = favorite
    override fun fbPartnerReleased(): Boolean = fbPartnerReleased
    override fun fbReleasable(): Boolean = fbReleasable
    override fun fbReleased(): Boolean = fbReleased
    override fun freeLikeStatus(): Boolean = freeLikeStatus
    override fun hide(): Boolean = hide
    /**
     * The constructor accepts null for this field, and null is reported as false. A State
     * therefore always answers with a non-null Boolean.
     */
    override fun ignoreLikeFromMe(): Boolean = ignoreLikeFromMe ?: false
    override fun inCommunityCampaign(): Boolean = inCommunityCampaign
    override fun inReview(): Boolean = inReview
    /**
     * The banned flag is stored privately and is reachable only through this StateType function.
     * toSummaryState does not carry it.
     */
    override fun isBanned(): Boolean = isBanned
    override fun likeFromMe(): Boolean = likeFromMe
    override fun likeFromPartner(): Boolean = likeFromPartner
    override fun likeUnreadStatus(): Boolean = likeUnreadStatus
    override fun look(): Boolean = look
    override fun lookFromPartner(): Boolean = lookFromPartner
    override fun match(): Boolean = match
    override fun matchFavorite(): Boolean = matchFavorite
    override fun messageOfLikeFromMe(): String = messageOfLikeFromMe
    override fun messageOfLikeFromPartner(): String = messageOfLikeFromPartner
    override fun necessaryLikePointAtLike(): Int = necessaryLikePointAtLike
    override fun necessaryLikePointAtLikeMessage(): Int = necessaryLikePointAtLikeMessage
    override fun necessaryPointAtLikeMessage(): Int = necessaryPointAtLikeMessage
    override fun necessaryPointAtLook(): Int = necessaryPointAtLook
    override fun necessaryPointAtLookMessage(): Int = necessaryPointAtLookMessage
    override fun photoRequest(): Boolean = photoRequest
    override fun privateMode(): Boolean = privateMode
    override fun isCommittedOption(): Boolean = isCommittedOption

    /**
     * 無料いいねの状態を更新
     */
    override fun updateFreeLikeStatus(freeLikeStatus: Boolean): DetailState {
      // This is a shallow copy: only freeLikeStatus changes, and the intents list is shared by
      // reference with the original instance.
      return copy(freeLikeStatus = freeLikeStatus)
    }
  }
}
