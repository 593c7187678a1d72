/*
 * Immutable data record of id, name, sort and type behind the ProfileMasterType interface.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileHouseworkMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  /**
   * Covariant override that returns this instance typed as this class.
   */
  override fun master(): ProfileHouseworkMaster = this

  override fun type(): MasterValueType = type

}
