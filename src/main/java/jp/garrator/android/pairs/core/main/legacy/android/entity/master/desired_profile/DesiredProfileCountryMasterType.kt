/*
 * Marks master entries as country masters while keeping the DesiredProfileMasterType contract
 * unchanged. It also supplies a mapper that turns any such entry into a DesiredProfileType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType

interface DesiredProfileCountryMasterType : DesiredProfileMasterType {
    override val id: Long
    override val name: String
    override val sort: Long
    override val groupId: GroupId
    /**
     * Domain層の該当Objectに変換する
     */
    override fun toDomain(): DesiredProfileType

    /**
     * Adds no conversion of its own: country entries end up at the same shared mapper as every
     * other master.
     */
    object DomainMapper {
        /**
         * DomainTypeのオブジェクトを生成する
         */
        fun toDomain2(type: DesiredProfileCountryMasterType): DesiredProfileType {
            return DesiredProfileMasterType.DomainTypeMapper.toDomainType(type)
        }
    }
}
