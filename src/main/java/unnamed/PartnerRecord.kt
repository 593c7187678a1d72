/*
 * Pairs a partner with the time it was recorded, in one of three variants. Callers can order
 * records by createdAt and key them by partnerId without knowing which variant they hold.
 */
package unnamed

import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

sealed class PartnerRecord {
    abstract val createdAt: ZonedDateTime
    abstract val partnerId: String

    data class Normal(override val createdAt: ZonedDateTime, val partner: Partner.DetailPartner) : PartnerRecord() {
        override val partnerId: String
            get() = partner.id
    }

    data class Restricted(override val createdAt: ZonedDateTime, val partner: RestrictedPartner) : PartnerRecord() {
        override val partnerId: String
            get() = partner.mainImage.toString()
    }

    data class Secret(override val createdAt: ZonedDateTime, val partner: SecretPartner) : PartnerRecord() {
        override val partnerId: String
            get() = partner.id.toString()
    }
}
