/*
 * Orders UserConsent values by their sort field, smallest first.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

class SortComparator : Comparator<UserConsent> {

    override fun compare(lhs: UserConsent, rhs: UserConsent) = compareValues(lhs.sort, rhs.sort)
}
