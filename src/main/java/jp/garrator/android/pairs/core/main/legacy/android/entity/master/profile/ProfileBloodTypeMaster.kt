/*
 * Blood type profile master record whose accessors hand back the record itself and its master
 * value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * 血液型マスタ
 *
 * @property id ID
 * @property name 値
 * @property sort ソート
 * @property type MasterValueType
 */
data class ProfileBloodTypeMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Returns this same instance, typed as this class rather than the interface's type.
     */
    override fun master(): ProfileBloodTypeMaster = this

    override fun type(): MasterValueType = this.type
}
