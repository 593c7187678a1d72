/*
 * Reduces a partner card state to whether a like message exists. It carries the message in Exist,
 * or otherwise returns the Absent singleton.
 */
package unnamed

import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

sealed interface PartnerStatus {
    data class Exist(val message: String) : PartnerStatus
    object Absent : PartnerStatus

    companion object {
        /**
         * Only the flag decides, and the message text is read only when the flag is true.
         */
        fun fromPartner(partner: ApproachCardPartnerUiState): PartnerStatus =
            if (partner.hasMessageOfLikeFromPartner) {
                Exist(message = partner.messageOfLikeFromPartner)
            } else {
                Absent
            }
    }
}
