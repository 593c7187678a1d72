/*
 * Extends the summary profile with a distance id and a distance in meters, and re-declares the
 * inherited last-login and residence fields with the same types.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

interface PartnerProfileType : SummaryProfileType {
    val distanceId: Long
    val distanceByMeter: Int
    override val lastLogin: String
    override val lastLoginId: Long
    override val residenceCountry: String
    override val residenceCountryId: Long
    override val residenceState: String
    override val residenceStateId: Long
}
