/*
 * Body build profile master record whose accessors hand back the record itself and its master
 * value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * 体型マスタ
 *
 * @property id ID
 * @property name 値
 * @property sort ソート
 * @property type MasterValueType
 */
data class ProfileBodyBuildMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val type: MasterValueType
) : ProfileMasterType {
    override fun master(): ProfileBodyBuildMaster = this

    /**
     * Just returns the type property, so the method and the property always agree.
     */
    override fun type(): MasterValueType = this.type
}
