/*
 * Ids of the like-filter screen's strings that the code reads under these names: each condition's title (its
 * typeCode), the formats of a range's summary, and the like-filter button's labels.
 */
package unnamed

object FilterTypes {
    const val applyStatus = R.string.like_filter_apply_status
    const val applyToVisitorStatus = R.string.like_filter_apply_to_visitor_status
    const val age = R.string.like_filter_age
    const val residence = R.string.like_filter_residence
    const val height = R.string.like_filter_height
    const val annualIncome = R.string.like_filter_annual_income
    const val smoking = R.string.like_filter_smoking
    const val identityProofStatus = R.string.like_filter_identity_proof_status
    const val lowerBoundFormat = R.string.like_filter_lower_bound_format
    const val upperBoundFormat = R.string.like_filter_upper_bound_format
    const val singleValueFormat = R.string.like_filter_single_value_format
    const val rangeFormat = R.string.like_filter_range_format
    const val inactiveLabel = R.string.like_filter_inactive_label
    const val activeLabel = R.string.like_filter_active_label
}
