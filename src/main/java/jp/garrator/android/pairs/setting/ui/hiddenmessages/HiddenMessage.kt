/*
 * Screen model of a hidden message from either a partner or an official sender. Every entry
 * exposes an id, display name, hide time and an isUnHiding flag that the list code changes through
 * copies.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

internal sealed interface HiddenMessage {

    val id: String
    val name: String
    val hiddenAt: Instant
    val isUnHiding: Boolean

    data class PartnerMessage(
        val partnerDetail: Partner,
        override val hiddenAt: Instant,
        val image: String,
        override val name: String,
        override val isUnHiding: Boolean,
    ) : HiddenMessage {

        /**
         * Prefixed with the type so a partner id never equals the official id; partner "1" gives
         * "PartnerMessage-1".
         */
        override val id: String
            get() = "PartnerMessage-${partnerDetail.id}"

        data class Partner(
            val id: String,
            val gender: Gender,
            val age: Int,
            val residenceState: String,
        )
    }

    data class OfficialMessage(
        val image: String,
        override val name: String,
        override val hiddenAt: Instant,
        override val isUnHiding: Boolean,
    ) : HiddenMessage {

        /**
         * Constant, so any two official entries share the same id.
         */
        override val id: String
            get() = "OfficialMessage"
    }
}
