/*
 * Lists the desired-profile attributes one by one, such as age, income, religion and wanting
 * children, plus a NoValue constant.
 */
package jp.garrator.android.pairs.core.main.legacy.android.domain

enum class DesiredProfileType {
    DesiredProfileAge,
    DesiredProfileAnnualIncome,
    DesiredProfileBodyBuild,
    DesiredProfileChild,
    DesiredProfileCostOfDate,
    DesiredProfileCountry,
    DesiredProfileDrinking,
    DesiredProfileEducation,
    DesiredProfileFemaleJob,
    DesiredProfileHeight,
    DesiredProfileHoliday,
    DesiredProfileHousework,
    DesiredProfileHowToMeet,
    DesiredProfileLanguage,
    DesiredProfileLodger,
    /**
     * Job preferences are split into a female and a male constant rather than one shared entry.
     */
    DesiredProfileMaleJob,
    DesiredProfileMaritalStatus,
    DesiredProfilePersonality,
    DesiredProfileReligion,
    DesiredProfileSmoking,
    DesiredProfileSociability,
    DesiredProfileHomeState,
    DesiredProfileResidenceState,
    DesiredProfileWantChild,
    DesiredProfileWhenMarry,
    /**
     * NoValue is an ordinary constant, so values() and entries include it, and adding or
     * reordering constants shifts the ordinals that compareTo uses.
     */
    NoValue,
}
