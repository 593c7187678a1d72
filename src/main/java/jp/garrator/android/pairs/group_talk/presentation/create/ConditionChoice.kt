/*
 * Models a room's entrance condition as either NoChoice or a SelectedChoice holding one
 * SearchCondition per gender. Ideal is an immutable data class whose helpers return modified
 * copies, so callers must keep the returned value.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.ProfileMarker

sealed class ConditionChoice : ProfileMarker {
    object NoChoice : ConditionChoice()
    /**
     * Because this is a member function, it needs an existing ConditionChoice, such as NoChoice,
     * to be called on.
     */
    fun of(conditionForSameGender: SearchCondition, conditionForOtherGender: SearchCondition): SelectedChoice =
        SelectedChoice.Ideal(conditionForSameGender = conditionForSameGender, conditionForOtherGender = conditionForOtherGender)

    sealed class SelectedChoice : ConditionChoice() {
        abstract val conditionForSameGender: SearchCondition
        abstract val conditionForOtherGender: SearchCondition

        data class Ideal(
            override val conditionForSameGender: SearchCondition,
            override val conditionForOtherGender: SearchCondition
        ) : SelectedChoice() {

            /**
             * Resets both genders at once to a default-constructed SearchCondition.
             */
            fun withDefaultConditions(): Ideal = copy(
                conditionForSameGender = SearchCondition(),
                conditionForOtherGender = SearchCondition()
            )

            /**
             * Replaces only the named gender's condition and keeps the other unchanged. For
             * example, OTHER updates only conditionForOtherGender. The when has no else branch, so
             * adding an enum value breaks compilation here.
             */
            fun withConditionForGender(condition: SearchCondition, gender: GroupTalkRoomEntranceRestrictionSettingGender): Ideal = when (gender) {
                GroupTalkRoomEntranceRestrictionSettingGender.SAME -> copy(conditionForSameGender = condition)
                GroupTalkRoomEntranceRestrictionSettingGender.OTHER -> copy(conditionForOtherGender = condition)
            }
        }
    }
}
