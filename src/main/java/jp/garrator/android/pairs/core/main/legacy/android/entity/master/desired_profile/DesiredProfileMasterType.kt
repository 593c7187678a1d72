package jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType

sealed interface DesiredProfileMasterType : MasterType {
    override val id: Long
    override val name: String
    override val sort: Long
    /**
     * Returns the domain category this entry belongs to; the implementations shown delegate to
     * DomainTypeMapper rather than returning a constant of their own.
     */
    fun toDomain(): DesiredProfileType = DomainTypeMapper.toDomainType(this)

    /**
     * Group the entry belongs to; kept apart from the domain type, which the mapper derives from
     * the class alone.
     */
    val groupId: GroupId

    /**
     * Maps a master entry to the domain profile type it belongs to.
     */
    object DomainTypeMapper {
        /**
         * Picks the branch by the runtime class of type, checked top to bottom with the first
         * match winning; for example a DesiredProfileSmokingMaster of any id yields
         * DesiredProfileSmoking.
         */
        fun toDomainType(type: DesiredProfileMasterType): DesiredProfileType {
            // There is no else branch, so a new master class needs its own case here; NoValue maps
            // to DesiredProfileType.NoValue rather than failing.
            return when (type) {
                is DesiredProfileAgeMaster -> DesiredProfileType.DesiredProfileAge
                is DesiredProfileAnnualIncomeMaster -> DesiredProfileType.DesiredProfileAnnualIncome
                is DesiredProfileBodyBuildMaster -> DesiredProfileType.DesiredProfileBodyBuild
                is DesiredProfileChildMaster -> DesiredProfileType.DesiredProfileChild
                is DesiredProfileCostOfDateMaster -> DesiredProfileType.DesiredProfileCostOfDate
                is DesiredProfileCountryMasterType -> DesiredProfileType.DesiredProfileCountry
                is DesiredProfileDrinkingMaster -> DesiredProfileType.DesiredProfileDrinking
                is DesiredProfileEducationMaster -> DesiredProfileType.DesiredProfileEducation
                is DesiredProfileFemaleJobMaster -> DesiredProfileType.DesiredProfileFemaleJob
                is DesiredProfileHeightMaster -> DesiredProfileType.DesiredProfileHeight
                is DesiredProfileHolidayMaster -> DesiredProfileType.DesiredProfileHoliday
                is DesiredProfileHouseworkMaster -> DesiredProfileType.DesiredProfileHousework
                is DesiredProfileHowToMeetMaster -> DesiredProfileType.DesiredProfileHowToMeet
                is DesiredProfileLanguageMaster -> DesiredProfileType.DesiredProfileLanguage
                is DesiredProfileLodgerMaster -> DesiredProfileType.DesiredProfileLodger
                is DesiredProfileMaleJobMaster -> DesiredProfileType.DesiredProfileMaleJob
                is DesiredProfileMaritalStatusMaster -> DesiredProfileType.DesiredProfileMaritalStatus
                is DesiredProfilePersonalityMaster -> DesiredProfileType.DesiredProfilePersonality
                is DesiredProfileSmokingMaster -> DesiredProfileType.DesiredProfileSmoking
                is DesiredProfileSociabilityMaster -> DesiredProfileType.DesiredProfileSociability
                is DesiredProfileHomeStateMaster -> DesiredProfileType.DesiredProfileHomeState
                is DesiredProfileReligionMaster -> DesiredProfileType.DesiredProfileReligion
                is DesiredProfileResidenceStateMaster -> DesiredProfileType.DesiredProfileResidenceState
                is DesiredProfileWantChildMaster -> DesiredProfileType.DesiredProfileWantChild
                is DesiredProfileWhenMarryMaster -> DesiredProfileType.DesiredProfileWhenMarry
                is NoValue -> DesiredProfileType.NoValue
            }
        }
    }
}
