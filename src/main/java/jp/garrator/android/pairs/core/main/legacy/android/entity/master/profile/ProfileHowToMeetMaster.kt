/*
 * Immutable data record of id, name, sort and type; copy() and the componentN functions come from
 * the data class.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileHowToMeetMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  override fun master(): ProfileHowToMeetMaster = this

  /**
   * Same value as the type property.
   */
  override fun type(): MasterValueType = type

}
