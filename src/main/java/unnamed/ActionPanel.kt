/*
 * Models the icons for the reaction slots on a partner screen as a sealed hierarchy:
 * ApproachActionIcon, ApproachLikeIcon, ApproachBehaviorIcon, ApproachMessageIcon and
 * ApproachStatusIcon. Each leaf holds a drawable resource id, the layout of the button that shows
 * it and two flags, and a no-argument constructor gives its fixed icon. The companion ActionFactory reads a
 * partner's state flags, or the ApproachBehavior computed from the partner, and picks one leaf for
 * each slot. Every call builds a new instance; because the leaves are data classes, two icons of
 * the same kind with default values are equal. messageIcon and statusIcon return null when their
 * slot should show nothing.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.behavior.like.ApproachBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

/**
 * 「いいね」に関するアイコンです。
 */
sealed class ApproachIcon {

    /**
     * Drawable resource id from R.drawable; every leaf supplies a default, so callers normally
     * never pass it.
     */
    abstract val resource: Int

    /**
     * Layout of the button that shows this icon (a MaterialButton with id approachButton), which
     * the list views inflate into the icon's slot.
     */
    abstract val layoutResId: Int

    /**
     * Independent of isEnabled: Recommend and RecommendWithMessage are clickable but not enabled,
     * while LookDisabled, Unregister, Hide, Block and PrivateMode are neither.
     */
    abstract val isClickable: Boolean

    /**
     * False on every leaf whose default isClickable is false, and also on the Recommend variants,
     * so a view that only checks this flag treats those as inactive.
     */
    abstract val isEnabled: Boolean

    /**
     * 「いいね」のアイコンです。
     */
    sealed class ApproachLikeIcon : ApproachIcon() {

        data class FreeLikeIcon(
            override val resource: Int = R.drawable.heart_free,
            override val layoutResId: Int = R.layout.approach_heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachLikeIcon()

        data class LikeIcon(
            override val resource: Int = R.drawable.ic_heart_pink_000,
            override val layoutResId: Int = R.layout.approach_ic_heart_pink_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachLikeIcon()

        /**
         * skipIcon returns this for every partner.
         */
        data class SkipIcon(
            override val resource: Int = R.drawable.ic_arrow_gray_000,
            override val layoutResId: Int = R.layout.approach_ic_arrow_gray_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachLikeIcon()

        data class ThanksLikeIcon(
            override val resource: Int = R.drawable.ic_heart_purple_000,
            override val layoutResId: Int = R.layout.approach_ic_heart_purple_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachLikeIcon()
    }

    /**
     * 特定の条件に一致している時のアクションに関するアイコンです。
     */
    sealed class ApproachActionIcon : ApproachIcon() {

        data class LikeActionIcon(
            override val resource: Int = R.drawable.ic_action_heart,
            override val layoutResId: Int = R.layout.approach_ic_action_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class ThanksLikeActionIcon(
            override val resource: Int = R.drawable.ic_action_heart_receive,
            override val layoutResId: Int = R.layout.approach_ic_action_heart_receive,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class FreeLikeActionIcon(
            override val resource: Int = R.drawable.ic_action_heart_free,
            override val layoutResId: Int = R.layout.approach_ic_action_heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class LookActionIcon(
            override val resource: Int = R.drawable.ic_action_ok,
            override val layoutResId: Int = R.layout.approach_ic_action_ok,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        /**
         * One of the leaves with both flags false by default; messageIcon and statusIcon have
         * matching LookDisabled leaves in their own slots.
         */
        data class LookDisabledActionIcon(
            override val resource: Int = R.drawable.ic_action_ok_disabled,
            override val layoutResId: Int = R.layout.approach_ic_action_ok_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()

        /**
         * Clickable but disabled by default, so a tap can still be delivered while the icon shows
         * as inactive.
         */
        data class RecommendActionIcon(
            override val resource: Int = R.drawable.ic_action_favorite,
            override val layoutResId: Int = R.layout.approach_ic_action_favorite,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()

        data class RecommendWithMessageActionIcon(
            override val resource: Int = R.drawable.ic_action_favorite_with_message,
            override val layoutResId: Int = R.layout.approach_ic_action_favorite_with_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()

        data class LikeInReviewActionIcon(
            override val resource: Int = R.drawable.ic_action_heart_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_heart_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class LikeInReviewWithMessageActionIcon(
            override val resource: Int = R.drawable.ic_action_heart_with_message_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_heart_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class LookInReviewActionIcon(
            override val resource: Int = R.drawable.ic_action_ok_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_ok_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class LookInReviewWithMessageActionIcon(
            override val resource: Int = R.drawable.ic_action_ok_with_message_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_ok_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        data class MessageActionIcon(
            override val resource: Int = R.drawable.ic_action_message,
            override val layoutResId: Int = R.layout.approach_ic_action_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachActionIcon()

        /**
         * Returned only by actionIcon, when the partner's accountStatus is false, before
         * ApproachBehavior is consulted.
         */
        data class UnregisterActionIcon(
            override val resource: Int = R.drawable.ic_action_unregistered,
            override val layoutResId: Int = R.layout.approach_ic_action_unregistered,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()

        data class HideActionIcon(
            override val resource: Int = R.drawable.ic_action_hidden,
            override val layoutResId: Int = R.layout.approach_ic_action_hidden,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()

        data class BlockActionIcon(
            override val resource: Int = R.drawable.ic_action_block,
            override val layoutResId: Int = R.layout.approach_ic_action_block,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachActionIcon()
    }

    /**
     * 特定の条件に一致している時の行動アイコンです。
     */
    sealed class ApproachBehaviorIcon : ApproachIcon() {

        data class LikeBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_heart,
            override val layoutResId: Int = R.layout.approach_ic_behavior_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class FreeLikeBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_heart_free,
            override val layoutResId: Int = R.layout.approach_ic_behavior_heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class ThanksLikeBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_heart_receive,
            override val layoutResId: Int = R.layout.approach_ic_behavior_heart_receive,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        /**
         * Target of ApproachBehavior.Message in behaviorIcon; Behavior has no leaf named Message.
         */
        data class ChatBehaviorIcon(
            override val resource: Int = R.drawable.ic_message,
            override val layoutResId: Int = R.layout.approach_ic_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class LookBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_look,
            override val layoutResId: Int = R.layout.approach_ic_action_look,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class LookDisabledBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_look_disabled,
            override val layoutResId: Int = R.layout.approach_ic_action_look_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()

        data class RecommendBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_recommend,
            override val layoutResId: Int = R.layout.approach_ic_action_recommend,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()

        data class RecommendWithMessageBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_recommend_with_message,
            override val layoutResId: Int = R.layout.approach_ic_action_recommend_with_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()

        data class LikeInReviewBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_heart_in_review,
            override val layoutResId: Int = R.layout.approach_ic_behavior_heart_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class LikeInReviewWithMessageBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_heart_with_message_in_review,
            override val layoutResId: Int = R.layout.approach_ic_behavior_heart_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class LookInReviewBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_look_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_look_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        data class LookInReviewWithMessageBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_look_with_message_in_review,
            override val layoutResId: Int = R.layout.approach_ic_action_look_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachBehaviorIcon()

        /**
         * Only Behavior has a PrivateMode leaf; actionIcon maps the same ApproachBehavior value to
         * Action.Like.
         */
        data class PrivateModeBehaviorIcon(
            override val resource: Int = R.drawable.ic_action_privacy_mode,
            override val layoutResId: Int = R.layout.approach_ic_action_privacy_mode,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()

        data class HideBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_hidden,
            override val layoutResId: Int = R.layout.approach_ic_behavior_hidden,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()

        data class BlockBehaviorIcon(
            override val resource: Int = R.drawable.ic_behavior_block,
            override val layoutResId: Int = R.layout.approach_ic_behavior_block,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachBehaviorIcon()
    }

    /**
     * メッセージに関するアイコンです。
     */
    sealed class ApproachMessageIcon : ApproachIcon() {

        /**
         * Every leaf names its supertype ApproachMessageIcon.
         */
        data class MessageStateIcon(
            override val resource: Int = R.drawable.message_icon,
            override val layoutResId: Int = R.layout.approach_message_icon,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachMessageIcon()

        data class LikeMessageIcon(
            override val resource: Int = R.drawable.message_heart,
            override val layoutResId: Int = R.layout.approach_message_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachMessageIcon()

        data class LookMessageIcon(
            override val resource: Int = R.drawable.message_ok,
            override val layoutResId: Int = R.layout.approach_message_ok,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachMessageIcon()

        data class LookDisabledMessageIcon(
            override val resource: Int = R.drawable.message_ok_disabled,
            override val layoutResId: Int = R.layout.approach_message_ok_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachMessageIcon()
    }

    /**
     * リアクションに関するステータスのアイコンです。
     */
    sealed class ApproachStatusIcon : ApproachIcon() {

        data class LikeStatusIcon(
            override val resource: Int = R.drawable.ic_heart_purple_small,
            override val layoutResId: Int = R.layout.approach_ic_heart_purple_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachStatusIcon()

        data class FreeLikeStatusIcon(
            override val resource: Int = R.drawable.heart_free_small,
            override val layoutResId: Int = R.layout.approach_heart_free_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachStatusIcon()

        data class ThanksLikeStatusIcon(
            override val resource: Int = R.drawable.ic_heart_pink_small,
            override val layoutResId: Int = R.layout.approach_ic_heart_pink_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachStatusIcon()

        data class LookStatusIcon(
            override val resource: Int = R.drawable.ic_arrow_gray_small,
            override val layoutResId: Int = R.layout.approach_ic_arrow_gray_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ApproachStatusIcon()

        data class LookDisabledStatusIcon(
            override val resource: Int = R.drawable.ic_arrow_gray_small_disabled,
            override val layoutResId: Int = R.layout.approach_ic_arrow_gray_small_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ApproachStatusIcon()
    }

    /**
     * Companion members are reachable as ApproachIcon.actionIcon(...) or through the name
     * ApproachIcon.ActionFactory.
     */
    companion object ActionFactory {

        /**
         * The when has no else branch, so the compiler requires every ApproachBehavior value to be
         * listed; a new value will not compile until it is mapped here and in behaviorIcon.
         */
        fun actionIcon(partner: Partner.DetailPartner): ApproachActionIcon =
            if (!partner.accountStatus) {
                // An unregistered account wins over any approach state, so a blocked partner whose
                // accountStatus is false gets Unregister, not Block.
                ApproachActionIcon.UnregisterActionIcon()
            } else {
                when (ApproachBehavior.resolveBehavior(partner)) {
                    ApproachBehavior.FreeLike -> ApproachActionIcon.FreeLikeActionIcon()
                    ApproachBehavior.ThanksLike -> ApproachActionIcon.ThanksLikeActionIcon()
                    ApproachBehavior.Look -> ApproachActionIcon.LookActionIcon()
                    ApproachBehavior.LookDisabled -> ApproachActionIcon.LookDisabledActionIcon()
                    ApproachBehavior.Recommend -> ApproachActionIcon.RecommendActionIcon()
                    ApproachBehavior.RecommendWithMessage -> ApproachActionIcon.RecommendWithMessageActionIcon()
                    ApproachBehavior.LikeInReview -> ApproachActionIcon.LikeInReviewActionIcon()
                    ApproachBehavior.LikeInReviewWithMessage -> ApproachActionIcon.LikeInReviewWithMessageActionIcon()
                    ApproachBehavior.LookInReview -> ApproachActionIcon.LookInReviewActionIcon()
                    ApproachBehavior.LookInReviewWithMessage -> ApproachActionIcon.LookInReviewWithMessageActionIcon()
                    ApproachBehavior.Message -> ApproachActionIcon.MessageActionIcon()
                    ApproachBehavior.Hide -> ApproachActionIcon.HideActionIcon()
                    ApproachBehavior.Block -> ApproachActionIcon.BlockActionIcon()
                    // Two behaviours share one icon: for example, a partner whose ApproachBehavior
                    // is PrivateMode still gets the clickable, enabled ApproachActionIcon.LikeActionIcon.
                    ApproachBehavior.Like,
                    ApproachBehavior.PrivateMode,
                    -> ApproachActionIcon.LikeActionIcon()
                }
            }

        /**
         * Branches are tested in order, so a partner who has liked me and also has free-like
         * status gets ThanksLike, not FreeLike.
         */
        fun likeIcon(partner: Partner): ApproachLikeIcon = when {
            partner.state.likeFromPartner() -> ApproachLikeIcon.ThanksLikeIcon()
            partner.state.freeLikeStatus() -> ApproachLikeIcon.FreeLikeIcon()
            else -> ApproachLikeIcon.LikeIcon()
        }

        /**
         * Reads nothing from partner; the result is always a default SkipIcon.
         */
        fun skipIcon(partner: Partner): ApproachLikeIcon = ApproachLikeIcon.SkipIcon()

        /**
         * Unlike actionIcon, this does not check accountStatus and accepts any Partner, so the
         * result comes only from ApproachBehavior.from; the match must list every value because
         * there is no else branch.
         */
        fun behaviorIcon(partner: Partner): ApproachBehaviorIcon = when (ApproachBehavior.resolveBehavior(partner)) {
            ApproachBehavior.Like -> ApproachBehaviorIcon.LikeBehaviorIcon()
            ApproachBehavior.FreeLike -> ApproachBehaviorIcon.FreeLikeBehaviorIcon()
            ApproachBehavior.ThanksLike -> ApproachBehaviorIcon.ThanksLikeBehaviorIcon()
            ApproachBehavior.Message -> ApproachBehaviorIcon.ChatBehaviorIcon()
            ApproachBehavior.Look -> ApproachBehaviorIcon.LookBehaviorIcon()
            ApproachBehavior.LookDisabled -> ApproachBehaviorIcon.LookDisabledBehaviorIcon()
            ApproachBehavior.Recommend -> ApproachBehaviorIcon.RecommendBehaviorIcon()
            ApproachBehavior.RecommendWithMessage -> ApproachBehaviorIcon.RecommendWithMessageBehaviorIcon()
            ApproachBehavior.LikeInReview -> ApproachBehaviorIcon.LikeInReviewBehaviorIcon()
            ApproachBehavior.LikeInReviewWithMessage -> ApproachBehaviorIcon.LikeInReviewWithMessageBehaviorIcon()
            ApproachBehavior.LookInReview -> ApproachBehaviorIcon.LookInReviewBehaviorIcon()
            ApproachBehavior.LookInReviewWithMessage -> ApproachBehaviorIcon.LookInReviewWithMessageBehaviorIcon()
            ApproachBehavior.PrivateMode -> ApproachBehaviorIcon.PrivateModeBehaviorIcon()
            ApproachBehavior.Hide -> ApproachBehaviorIcon.HideBehaviorIcon()
            ApproachBehavior.Block -> ApproachBehaviorIcon.BlockBehaviorIcon()
        }

        /**
         * 相手から「いいね」されている場合はアイコンを表示しません。
         */
        fun messageIcon(partner: Partner.DetailPartner): ApproachMessageIcon? = when {
            // Checked first, so a blocked, hidden or unregistered partner shows no message icon
            // even if matched.
            partner.state.block() || partner.state.hide() || !partner.accountStatus -> null
            // Match is tested before likeFromPartner, so a matched partner who liked me gets
            // MessageStateIcon, not null.
            partner.state.match() -> ApproachMessageIcon.MessageStateIcon()
            partner.state.likeFromPartner() -> null
            // A partner already marked look gets the disabled look icon, even if likeFromMe is
            // also set.
            partner.state.look() -> ApproachMessageIcon.LookDisabledMessageIcon()
            partner.state.likeFromMe() -> when (partner.state.hasMessageOfLikeFromMe || partner.state.ignoreLikeFromMe()) {
                true -> ApproachMessageIcon.LookDisabledMessageIcon()
                false -> ApproachMessageIcon.LookMessageIcon()
            }
            else -> ApproachMessageIcon.LikeMessageIcon()
        }

        /**
         * Unlike messageIcon, a match also hides the status icon, so matched partners get null
         * here while messageIcon gives MessageStateIcon.
         */
        fun statusIcon(partner: Partner.DetailPartner): ApproachStatusIcon? = when {
            partner.state.block() || partner.state.hide() || !partner.accountStatus || partner.state.match() -> null
            partner.state.look() -> ApproachStatusIcon.LookDisabledStatusIcon()
            partner.state.likeFromMe() -> when (partner.state.ignoreLikeFromMe()) {
                true -> ApproachStatusIcon.LookDisabledStatusIcon()
                else -> ApproachStatusIcon.LookStatusIcon()
            }
            // Tested after likeFromMe, so a partner with both likeFromMe and likeFromPartner set
            // (and not matched) gets a Look status, while likeIcon would give ThanksLike for the
            // same state.
            partner.state.likeFromPartner() -> ApproachStatusIcon.ThanksLikeStatusIcon()
            // Reached only when no like in either direction is recorded; free-like status picks
            // the small free heart, otherwise the plain Like status is returned.
            partner.state.freeLikeStatus() -> ApproachStatusIcon.FreeLikeStatusIcon()
            else -> ApproachStatusIcon.LikeStatusIcon()
        }
    }
}
