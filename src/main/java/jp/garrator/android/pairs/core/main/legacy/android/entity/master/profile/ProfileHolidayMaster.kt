/*
 * Immutable data record of id, name, sort and type; equality and hashing compare all four fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileHolidayMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  override fun master(): ProfileHolidayMaster = this

  /**
   * Hands back the constructor's type property unchanged.
   */
  override fun type(): MasterValueType = type

}
