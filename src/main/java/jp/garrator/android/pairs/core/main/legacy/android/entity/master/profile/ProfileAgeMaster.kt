/*
 * Master entry for one age, as listed by ProfileMasterFactory.createBy18AgeList for the age range
 * row; same shape as the other profile masters so that findConstructor can build it.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class ProfileAgeMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  override fun master(): ProfileAgeMaster = this

  override fun type(): MasterValueType = type

}
