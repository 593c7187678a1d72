/*
 * Assembles a ContentResult from the displayed partner content and the search condition,
 * rebuilding the content from only its partner and selected photo index.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.ContentResult

internal fun buildContentResult(
    content: PartnerContent,
    condition: SearchCondition,
): ContentResult = ContentResult(
  PartnerContent(content.partner, content.selectedPhotoIndex),
  !condition.isDefaultCondition,
  content.similarPartners.map { it.toSummaryPartner() },
)
