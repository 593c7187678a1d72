/*
 * Maps a Partner's relation state to one of five display states that describe what the partner has
 * done toward the user. fromPartner is the only entry point: it reads the relation state and takes
 * the first matching case. The two message cases are checked before the plain look and like cases.
 * The look-based states carry the look color and background, and LikeWithMessage carries the like
 * ones. The like-only and none states carry no resources and are singletons.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

/**
 * 相手の [Partner] の状態
 */
sealed class PartnerState2 {

    /** 相手からいいねのみ */
    object LikeFromPartnerState : PartnerState2()

    /** 相手から足跡のみ */
    class Look(
        val title: Int,
        val imageRes: Int,
        val imageColor: Int,
        val background: Int,
    ) : PartnerState2() {

        /**
         * Value equality over the four resource IDs means two Looks built by fromPartner compare
         * equal. The is-check keeps a Look from ever equalling a LookWithMessage that holds the
         * same IDs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Look) return false
            if (title != other.title) return false
            if (imageRes != other.imageRes) return false
            if (imageColor != other.imageColor) return false
            if (background != other.background) return false

            return true
        }

        override fun hashCode(): Int {
            // Because Int hashes to itself, the result is title*31^3 + imageRes*31^2 +
            // imageColor*31 + background, with Int overflow wrapping around.
            var result = title.hashCode()
            result = 31 * result + imageRes.hashCode()
            result = 31 * result + imageColor.hashCode()
            result = 31 * result + background.hashCode()
            return result
        }

        override fun toString(): String {
            return "Look(title=$title, imageRes=$imageRes, imageColor=$imageColor, background=$background)"
        }
    }

    /** 相手からメッセージ付きいいねを受け取っている */
    class LikeWithMessage(
        val title: Int,
        val imageRes: Int,
        val imageColor: Int,
        val background: Int,
    ) : PartnerState2() {

        /**
         * This follows the same pattern as Look, and the type check keeps this state distinct from
         * the other classes even when their IDs match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LikeWithMessage) return false
            if (title != other.title) return false
            if (imageRes != other.imageRes) return false
            if (imageColor != other.imageColor) return false
            if (background != other.background) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + imageRes.hashCode()
            result = 31 * result + imageColor.hashCode()
            result = 31 * result + background.hashCode()
            return result
        }

        override fun toString(): String {
            return "LikeWithMessage(title=$title, imageRes=$imageRes, imageColor=$imageColor, background=$background)"
        }
    }

    /** 相手から足跡があり、メッセージ付きいいねも受け取っている */
    class LookWithMessage(
        val title: Int,
        val imageRes: Int,
        val imageColor: Int,
        val background: Int,
    ) : PartnerState2() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LookWithMessage) return false
            if (title != other.title) return false
            if (imageRes != other.imageRes) return false
            if (imageColor != other.imageColor) return false
            if (background != other.background) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + imageRes.hashCode()
            result = 31 * result + imageColor.hashCode()
            result = 31 * result + background.hashCode()
            return result
        }

        override fun toString(): String {
            return "LookWithMessage(title=$title, imageRes=$imageRes, imageColor=$imageColor, background=$background)"
        }
    }

    /** その他 */
    object NoneState : PartnerState2()

    companion object {

        /** [Partner] から表示状態を取得する */
        fun fromPartner(partner: Partner): PartnerState2 {
            // Order matters here. A partner who looked and also sent a like with a message matches
            // this first branch and gets LookWithMessage, never LikeWithMessage.
            return when {
                partner.state.lookFromPartner()
                    && partner.state.hasMessageOfLikeFromPartner ->
                    LookWithMessage(
                        title = StringResources2.lookWithMessageTitle,
                        imageRes = IconResources.lookWithMessageImage,
                        imageColor = ColorRes.lookImageColor,
                        background = IconResources.lookBackground,
                    )
                // This branch is reached only when look is false. With the message flag set, a
                // look would already have matched the branch above.
                partner.state.likeFromPartner()
                    && partner.state.hasMessageOfLikeFromPartner ->
                    LikeWithMessage(
                        title = StringResources2.likeWithMessageTitle,
                        imageRes = IconResources.likeWithMessageImage,
                        imageColor = ColorRes.likeImageColor,
                        background = IconResources.likeBackground,
                    )
                // A look without a message lands here even when a like was also received, so a
                // look outranks a plain like.
                partner.state.lookFromPartner() ->
                    Look(
                        title = StringResources2.lookTitle,
                        imageRes = IconResources.lookImage,
                        imageColor = ColorRes.lookImageColor,
                        background = IconResources.lookBackground,
                    )
                // Only a like with no look and no message reaches this branch, and it gets the
                // resource-free singleton.
                partner.state.likeFromPartner() -> {
                    LikeFromPartnerState
                }
                else -> {
                    // The partner sent neither a look nor a like. The message flag alone never
                    // selects a message state.
                    NoneState
                }
            }
        }
    }
}
