/*
 * Declares two suspend lookups of a partner's detail profile by user ID, one named as cached; each
 * returns its outcome wrapped in Result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

interface DetailPartnerRepository {

  suspend fun fetchPartnerDetailCached(
      id: CoreUserType.ID
  ): Result<Partner.DetailPartner>

  suspend fun fetchPartnerDetail(
      id: CoreUserType.ID
  ): Result<Partner.DetailPartner>
}
