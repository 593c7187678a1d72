/*
 * Whether the user may send a photo to a partner now (ChatSendMessageViewModel checks it when the
 * camera or library button is tapped): an unverified age asks for age verification first, and,
 * as the chat room shows the camera and library buttons, a photo may be sent only once the user
 * has an approved text message in the room.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

sealed class PhotoSendState {
    data object Allowed : PhotoSendState()

    data class AgeVerificationRequired(val detail: Me) : PhotoSendState()

    data object Restricted : PhotoSendState()

    companion object {
        fun check(me: Me, partner: Partner.DetailPartner, messages: List<Message2>): PhotoSendState = when {
            me.isAgeNotVerified() -> AgeVerificationRequired(me)
            messages.none { it.isNotSentBy(partner.id) && it.isText() && it.isApproved() } -> Restricted
            else -> Allowed
        }
    }
}
