/*
 * Annual income profile master record whose accessors hand back the record itself and its master
 * value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile

import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * 年収マスタ
 *
 * @property id ID
 * @property name 値
 * @property sort ソート
 * @property type MasterValueType
 */
data class ProfileAnnualIncomeMaster(
        override val id: Long,
        override val name: String,
        override val sort: Long,
        override val type: MasterValueType
) : ProfileMasterType {
    /**
     * Narrows the return type to this class, so callers need no cast.
     */
    override fun master(): ProfileAnnualIncomeMaster = this

    override fun type(): MasterValueType = this.type
}
