/*
 * A partner's profile content as a profile screen shows it: the partner content itself, whether
 * the search condition it was found under differs from the default, and the similar partners, in
 * summary form. buildContentResult assembles it from the content and the search condition.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent

data class ContentResult(
    val value: PartnerContent,
    val isSearchConditionModified: Boolean,
    val similarPartners: List<Partner.SummaryPartner>,
)
