/*
 * Immutable data record like the other profile masters, plus a countryId, implementing
 * ProfileStateMasterType instead of ProfileMasterType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileHomeStateMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType,
  override val countryId: Long
) : ProfileStateMasterType {

  /**
   * Returns itself, so no copy is made.
   */
  override fun master(): ProfileHomeStateMaster = this

  override fun type(): MasterValueType = type

}
