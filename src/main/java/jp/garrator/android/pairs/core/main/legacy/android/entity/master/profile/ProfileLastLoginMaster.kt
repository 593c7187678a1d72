/*
 * Immutable data record of id, name, sort and type; two instances are equal only when all four
 * values match.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileLastLoginMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  /**
   * Returns this instance unchanged.
   */
  override fun master(): ProfileLastLoginMaster = this

  override fun type(): MasterValueType = type

}
