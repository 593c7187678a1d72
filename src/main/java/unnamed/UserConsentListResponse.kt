/*
 * Deserializes a list of consent items and converts it into UserConsents.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.consent.data.response.UserConsentListResponse")
data class UserConsentListResponse(
    val list: List<UserConsentItem>,
) {
    /**
     * sortedWith is stable, so items with equal sort values keep their response order.
     */
    fun toSortedConsentList(): UserConsents = UserConsents(
        list
            .map { it.toUserConsent() }
            .sortedWith(SortComparator())
    )
}
