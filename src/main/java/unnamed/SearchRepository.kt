/*
 * A search list's partners as the partner-profile screens page through them: the partner contents
 * of the list, in its order, as they change.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    val partnerContents: Flow<List<PartnerContent>>
}
