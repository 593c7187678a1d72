/*
 * Picks which message balloon to show for a partner by testing their look, like-with-message and
 * like flags in a fixed priority order, falling back to None.
 */
package jp.garrator.android.pairs.core.main.legacy.android.behavior.profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

enum class ShowMessageBalloonBehavior {
    None,
    Like,
    LikeWithMessage,
    Look,
    LookWithMessage,
    ;


    companion object {
        fun fromPartner(partner: Partner): ShowMessageBalloonBehavior {
            // The first match wins. A partner who looked and sent a like with a message gets
            // LookWithMessage, and a partner who looked and liked without a message gets Look,
            // because look is tested before like.
            return when {
                partner.state.lookFromPartner() && partner.state.hasMessageOfLikeFromPartner -> LookWithMessage
                partner.state.hasMessageOfLikeFromPartner -> LikeWithMessage
                partner.state.lookFromPartner() -> Look
                partner.state.likeFromPartner() -> Like
                else -> None
            }
        }
    }
}
