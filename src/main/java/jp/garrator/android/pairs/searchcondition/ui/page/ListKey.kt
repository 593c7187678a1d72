/*
 * Declares a fixed set of named constants used as list keys. Several of them come in pairs with
 * ForMale and ForFemale suffixes. Being private at the top level, the enum is visible only inside
 * this file.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

/**
 * Some names here match names in ListContentType, such as FemaleRegularPlanHeader and
 * ShowPremiumOptionButton. They belong to separate enum types, so those values are never equal to
 * each other.
 */
private enum class ListKey {
    Presets,
    SearchConditionArea,
    Distance,
    Residence,
    SearchConditionBasicProfile,
    Height,
    BodyBuild,
    Age,
    Job,
    AnnualIncome,
    Holiday,
    Education,
    Home,
    Lodger,
    Pet,
    Language,
    Smoking,
    Drinking,
    Religion,
    MaritalStatus,
    Child,
    PremiumOption,
    GotLikeForMale,
    CommonCommunityForMale,
    GrowingRapidlyStatusForMale,
    ResponsiveStatusForMale,
    FreeWordForMale,
    FemaleRegularPlanHeader,
    GrowingRapidlyStatusForFemale,
    ResponsiveStatusForFemale,
    RealMindMatchStatus,
    ShowPremiumOptionButton,
    ShowLadiesOptionButton,
    SearchConditionDetailProfile,
    SixteenPersonalityType,
    Personality,
    Sociability,
    WhenMarry,
    Housework,
    WantChild,
    HowToMeet,
    CostOfDate,
    SearchConditionDisplaySetting,
    IntroductionStatusForMale,
    SubPhotoStatusForMale,
    LastLoginForMale,
    NewUserStatusForMale,
    GotLikeForFemale,
    IntroductionStatusForFemale,
    SubPhotoStatusForFemale,
    LastLoginForFemale,
    NewUserStatusForFemale,
    CommonCommunityForFemale,
    FreeWordForFemale,

    /**
     * The entries after the blank line hold the highest ordinals. Adding any constant above this
     * point shifts their ordinals.
     */
    CommitMembership,
    CommitMembershipStatus,
    ShowCommitMembershipButton,
    IdentityVerification,
    IdentityVerificationStatus,
    ShowIdentityVerificationButton,
}
