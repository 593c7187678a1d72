/*
 * Immutable data record of id, name, sort and type implementing ProfileMasterType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * All four fields carry override, so the interface declares each of them as well.
 */
data class ProfileLanguageMaster(
  override val id: Long,
  override val name: String,
  override val sort: Long,
  override val type: MasterValueType
) : ProfileMasterType {

  override fun master(): ProfileLanguageMaster = this

  override fun type(): MasterValueType = type

}
