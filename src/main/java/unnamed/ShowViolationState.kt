/*
 * Chat event carrying the partner whose violation should be shown; equality and hashing depend
 * only on that partner.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class ShowViolationState(val partner: Partner.DetailPartner) : ChatEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowViolationState) return false

        if (partner != other.partner) return false

        return true
    }

    /**
     * Hashes the partner alone to agree with equals.
     */
    override fun hashCode(): Int {
        return partner.hashCode()
    }

    override fun toString(): String {
        return "ShowViolationActivity(partner=$partner)"
    }
}
