/*
 * Models the icons for the reaction slots on a partner screen as a sealed hierarchy: Action,
 * LikeIcon, Behavior, Message and Status. Each leaf holds a drawable resource id and two flags,
 * and a no-argument constructor gives its fixed icon. The companion ActionFactory reads a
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
internal sealed class ActionPanel {

    /**
     * Drawable resource id from R.drawable; every leaf supplies a default, so callers normally
     * never pass it.
     */
    abstract val resource: Int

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
    sealed class LikeIcon : ActionPanel() {

        data class FreeLike(
            override val resource: Int = R.drawable.heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : LikeIcon()

        data class Like(
            override val resource: Int = R.drawable.ic_heart_pink_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : LikeIcon()

        /**
         * skipIcon returns this for every partner.
         */
        data class Skip(
            override val resource: Int = R.drawable.ic_arrow_gray_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : LikeIcon()

        data class ThanksLike(
            override val resource: Int = R.drawable.ic_heart_purple_000,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : LikeIcon()
    }

    /**
     * 特定の条件に一致している時のアクションに関するアイコンです。
     */
    sealed class Action : ActionPanel() {

        data class Like(
            override val resource: Int = R.drawable.ic_action_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class ThanksLike(
            override val resource: Int = R.drawable.ic_action_heart_receive,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class FreeLike(
            override val resource: Int = R.drawable.ic_action_heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class Look(
            override val resource: Int = R.drawable.ic_action_ok,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        /**
         * One of the leaves with both flags false by default; messageIcon and statusIcon have
         * matching LookDisabled leaves in their own slots.
         */
        data class LookDisabled(
            override val resource: Int = R.drawable.ic_action_ok_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Action()

        /**
         * Clickable but disabled by default, so a tap can still be delivered while the icon shows
         * as inactive.
         */
        data class Recommend(
            override val resource: Int = R.drawable.ic_action_favorite,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : Action()

        data class RecommendWithMessage(
            override val resource: Int = R.drawable.ic_action_favorite_with_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : Action()

        data class LikeInReview(
            override val resource: Int = R.drawable.ic_action_heart_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class LikeInReviewWithMessage(
            override val resource: Int = R.drawable.ic_action_heart_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class LookInReview(
            override val resource: Int = R.drawable.ic_action_ok_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class LookInReviewWithMessage(
            override val resource: Int = R.drawable.ic_action_ok_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        data class Message(
            override val resource: Int = R.drawable.ic_action_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Action()

        /**
         * Returned only by actionIcon, when the partner's accountStatus is false, before
         * ApproachBehavior is consulted.
         */
        data class Unregister(
            override val resource: Int = R.drawable.ic_action_unregistered,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Action()

        data class Hide(
            override val resource: Int = R.drawable.ic_action_hidden,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Action()

        data class Block(
            override val resource: Int = R.drawable.ic_action_block,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Action()
    }

    /**
     * 特定の条件に一致している時の行動アイコンです。
     */
    sealed class Behavior : ActionPanel() {

        data class Like(
            override val resource: Int = R.drawable.ic_behavior_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class FreeLike(
            override val resource: Int = R.drawable.ic_behavior_heart_free,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class ThanksLike(
            override val resource: Int = R.drawable.ic_behavior_heart_receive,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        /**
         * Target of ApproachBehavior.Message in behaviorIcon; Behavior has no leaf named Message.
         */
        data class Chat(
            override val resource: Int = R.drawable.ic_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class Look(
            override val resource: Int = R.drawable.ic_action_look,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class LookDisabled(
            override val resource: Int = R.drawable.ic_action_look_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Behavior()

        data class Recommend(
            override val resource: Int = R.drawable.ic_action_recommend,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : Behavior()

        data class RecommendWithMessage(
            override val resource: Int = R.drawable.ic_action_recommend_with_message,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = false
        ) : Behavior()

        data class LikeInReview(
            override val resource: Int = R.drawable.ic_behavior_heart_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class LikeInReviewWithMessage(
            override val resource: Int = R.drawable.ic_behavior_heart_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class LookInReview(
            override val resource: Int = R.drawable.ic_action_look_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        data class LookInReviewWithMessage(
            override val resource: Int = R.drawable.ic_action_look_with_message_in_review,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Behavior()

        /**
         * Only Behavior has a PrivateMode leaf; actionIcon maps the same ApproachBehavior value to
         * Action.Like.
         */
        data class PrivateMode(
            override val resource: Int = R.drawable.ic_action_privacy_mode,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Behavior()

        data class Hide(
            override val resource: Int = R.drawable.ic_behavior_hidden,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Behavior()

        data class Block(
            override val resource: Int = R.drawable.ic_behavior_block,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Behavior()
    }

    /**
     * メッセージに関するアイコンです。
     */
    sealed class Message : ActionPanel() {

        /**
         * Inside sealed class Message the simple name Message resolves to this nested data class,
         * so every leaf names its supertype as ActionPanel.Message.
         */
        data class Message(
            override val resource: Int = R.drawable.message_icon,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ActionPanel.Message()

        data class Like(
            override val resource: Int = R.drawable.message_heart,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ActionPanel.Message()

        data class Look(
            override val resource: Int = R.drawable.message_ok,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : ActionPanel.Message()

        data class LookDisabled(
            override val resource: Int = R.drawable.message_ok_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : ActionPanel.Message()
    }

    /**
     * リアクションに関するステータスのアイコンです。
     */
    sealed class Status : ActionPanel() {

        data class Like(
            override val resource: Int = R.drawable.ic_heart_purple_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Status()

        data class FreeLike(
            override val resource: Int = R.drawable.heart_free_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Status()

        data class ThanksLike(
            override val resource: Int = R.drawable.ic_heart_pink_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Status()

        data class Look(
            override val resource: Int = R.drawable.ic_arrow_gray_small,
            override val isClickable: Boolean = true,
            override val isEnabled: Boolean = true
        ) : Status()

        data class LookDisabled(
            override val resource: Int = R.drawable.ic_arrow_gray_small_disabled,
            override val isClickable: Boolean = false,
            override val isEnabled: Boolean = false
        ) : Status()
    }

    /**
     * Companion members are reachable as ActionPanel.actionIcon(...) or through the name
     * ActionPanel.ActionFactory.
     */
    companion object ActionFactory {

        /**
         * The when has no else branch, so the compiler requires every ApproachBehavior value to be
         * listed; a new value will not compile until it is mapped here and in behaviorIcon.
         */
        fun actionIcon(partner: Partner.DetailPartner): Action =
            if (!partner.accountStatus) {
                // An unregistered account wins over any approach state, so a blocked partner whose
                // accountStatus is false gets Unregister, not Block.
                Action.Unregister()
            } else {
                when (ApproachBehavior.resolveBehavior(partner)) {
                    ApproachBehavior.FreeLike -> Action.FreeLike()
                    ApproachBehavior.ThanksLike -> Action.ThanksLike()
                    ApproachBehavior.Look -> Action.Look()
                    ApproachBehavior.LookDisabled -> Action.LookDisabled()
                    ApproachBehavior.Recommend -> Action.Recommend()
                    ApproachBehavior.RecommendWithMessage -> Action.RecommendWithMessage()
                    ApproachBehavior.LikeInReview -> Action.LikeInReview()
                    ApproachBehavior.LikeInReviewWithMessage -> Action.LikeInReviewWithMessage()
                    ApproachBehavior.LookInReview -> Action.LookInReview()
                    ApproachBehavior.LookInReviewWithMessage -> Action.LookInReviewWithMessage()
                    ApproachBehavior.Message -> Action.Message()
                    ApproachBehavior.Hide -> Action.Hide()
                    ApproachBehavior.Block -> Action.Block()
                    // Two behaviours share one icon: for example, a partner whose ApproachBehavior
                    // is PrivateMode still gets the clickable, enabled Action.Like.
                    ApproachBehavior.Like,
                    ApproachBehavior.PrivateMode,
                    -> Action.Like()
                }
            }

        /**
         * Branches are tested in order, so a partner who has liked me and also has free-like
         * status gets ThanksLike, not FreeLike.
         */
        fun likeIcon(partner: Partner): LikeIcon = when {
            partner.state.likeFromPartner() -> LikeIcon.ThanksLike()
            partner.state.freeLikeStatus() -> LikeIcon.FreeLike()
            else -> LikeIcon.Like()
        }

        /**
         * Reads nothing from partner; the result is always a default Skip.
         */
        fun skipIcon(partner: Partner): LikeIcon = LikeIcon.Skip()

        /**
         * Unlike actionIcon, this does not check accountStatus and accepts any Partner, so the
         * result comes only from ApproachBehavior.from; the match must list every value because
         * there is no else branch.
         */
        fun behaviorIcon(partner: Partner): Behavior = when (ApproachBehavior.resolveBehavior(partner)) {
            ApproachBehavior.Like -> Behavior.Like()
            ApproachBehavior.FreeLike -> Behavior.FreeLike()
            ApproachBehavior.ThanksLike -> Behavior.ThanksLike()
            ApproachBehavior.Message -> Behavior.Chat()
            ApproachBehavior.Look -> Behavior.Look()
            ApproachBehavior.LookDisabled -> Behavior.LookDisabled()
            ApproachBehavior.Recommend -> Behavior.Recommend()
            ApproachBehavior.RecommendWithMessage -> Behavior.RecommendWithMessage()
            ApproachBehavior.LikeInReview -> Behavior.LikeInReview()
            ApproachBehavior.LikeInReviewWithMessage -> Behavior.LikeInReviewWithMessage()
            ApproachBehavior.LookInReview -> Behavior.LookInReview()
            ApproachBehavior.LookInReviewWithMessage -> Behavior.LookInReviewWithMessage()
            ApproachBehavior.PrivateMode -> Behavior.PrivateMode()
            ApproachBehavior.Hide -> Behavior.Hide()
            ApproachBehavior.Block -> Behavior.Block()
        }

        /**
         * 相手から「いいね」されている場合はアイコンを表示しません。
         */
        fun messageIcon(partner: Partner.DetailPartner): Message? = when {
            // Checked first, so a blocked, hidden or unregistered partner shows no message icon
            // even if matched.
            partner.state.block() || partner.state.hide() || !partner.accountStatus -> null
            // Match is tested before likeFromPartner, so a matched partner who liked me gets
            // Message, not null.
            partner.state.match() -> Message.Message()
            partner.state.likeFromPartner() -> null
            // A partner already marked look gets the disabled look icon, even if likeFromMe is
            // also set.
            partner.state.look() -> Message.LookDisabled()
            partner.state.likeFromMe() -> when (partner.state.hasMessageOfLikeFromMe || partner.state.ignoreLikeFromMe()) {
                true -> Message.LookDisabled()
                false -> Message.Look()
            }
            else -> Message.Like()
        }

        /**
         * Unlike messageIcon, a match also hides the status icon, so matched partners get null
         * here while messageIcon gives Message.
         */
        fun statusIcon(partner: Partner.DetailPartner): Status? = when {
            partner.state.block() || partner.state.hide() || !partner.accountStatus || partner.state.match() -> null
            partner.state.look() -> Status.LookDisabled()
            partner.state.likeFromMe() -> when (partner.state.ignoreLikeFromMe()) {
                true -> Status.LookDisabled()
                else -> Status.Look()
            }
            // Tested after likeFromMe, so a partner with both likeFromMe and likeFromPartner set
            // (and not matched) gets a Look status, while likeIcon would give ThanksLike for the
            // same state.
            partner.state.likeFromPartner() -> Status.ThanksLike()
            // Reached only when no like in either direction is recorded; free-like status picks
            // the small free heart, otherwise the plain Like status is returned.
            partner.state.freeLikeStatus() -> Status.FreeLike()
            else -> Status.Like()
        }
    }
}
