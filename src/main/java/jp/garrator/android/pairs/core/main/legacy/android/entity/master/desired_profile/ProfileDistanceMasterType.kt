/*
 * Profile master contract for distance options, restating the inherited id, name, sort and value
 * members and adding a distance in metres.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

/**
 * [MasterType] と [MasterValueType] を合成したインターフェース
 */
interface ProfileDistanceMasterType : ProfileMasterType {
    /**
     * ID
     */
    override val id: Long

    /**
     * 名前
     */
    override val name: String

    /**
     * ソート
     */
    override val sort: Long

    /**
     * 値
     */
    override val type: MasterValueType

    /**
     * 単位距離
     */
    val meters: Int

    /**
     * The return type stays the broad MasterType, and an implementing class may narrow it to
     * itself.
     */
    override fun master(): MasterType

    override fun type(): MasterValueType
}
