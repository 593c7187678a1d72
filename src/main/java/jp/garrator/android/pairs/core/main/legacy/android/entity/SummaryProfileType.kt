/*
 * Base profile contract of last-login and residence values, each text paired with an id, shared by
 * both profile contracts.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

interface SummaryProfileType : Serializable {
    val lastLogin: String
    val lastLoginId: Long
    val residenceCountry: String
    val residenceCountryId: Long
    val residenceState: String
    val residenceStateId: Long
}
