/*
 * A single predicate deciding whether one detailed partner satisfies a matching rule.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

interface PartnerMatcher {
    fun isMatch(partner: Partner.DetailPartner): Boolean
}
