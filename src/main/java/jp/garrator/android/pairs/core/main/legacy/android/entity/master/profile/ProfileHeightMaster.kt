/*
 * Immutable data record of id, name, sort and type, exposed through the ProfileMasterType
 * interface.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileHeightMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  /**
   * Returns this same instance, with its concrete class as the static return type.
   */
  override fun master(): ProfileHeightMaster = this

  override fun type(): MasterValueType = type

}
