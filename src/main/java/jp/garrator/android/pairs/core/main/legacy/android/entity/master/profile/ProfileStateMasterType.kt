/*
 * Adds a required countryId to the ProfileMasterType contract.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

interface ProfileStateMasterType : ProfileMasterType {
    val countryId: Long
}
