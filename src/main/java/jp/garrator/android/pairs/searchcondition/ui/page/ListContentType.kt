/*
 * Declares a fixed set of named constants for categories of list content. Being private at the top
 * level, the enum is visible only inside this file.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

/**
 * The constants carry nothing but their name and declaration order. Reordering or inserting
 * entries changes every later ordinal, so any stored ordinal must change with them.
 */
private enum class ListContentType {
    SearchConditionPresets,
    SearchConditionSectionHeader,
    FemaleRegularPlanHeader,
    SearchConditionDistanceComponent,
    SearchConditionStateComponent,
    SearchConditionRangeSliderComponent,
    SearchConditionMultipleComponent,
    SearchConditionPetComponent,
    SearchConditionLanguageComponent,
    SearchConditionSingleSliderComponent,
    ShowIdentityVerificationButton,
    SearchConditionSwitchComponent,
    ShowPremiumOptionButton,
    ShowLadiesOptionButton,
    SearchConditionSingleComponent,
    SearchConditionFreeWordComponent,
    ShowCommitMembershipButton,
}
