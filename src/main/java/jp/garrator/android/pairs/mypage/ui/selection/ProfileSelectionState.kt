/*
 * Models each step of a profile selection screen as a sealed hierarchy of immutable states, each
 * carrying the ProfileType it applies to. There are four families: input, draft, list selection
 * and confirm. Transitions are methods that build a new data-class instance rather than change the
 * current one, so callers must keep the value they return. Most transitions copy the current
 * profileType; the toIdealWith variants put a new one in its place. Only ListSelectionState
 * carries extra data: a list of Selected master values that it keeps through Loading and Ideal.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import unnamed.ProfileMarker

sealed class ProfileSelectionState : ProfileMarker {
    /**
     * Every concrete state sets this from its constructor, so code holding any
     * ProfileSelectionState can read it without casting.
     */
    abstract val profileType: ProfileType
    sealed class ProfileInputState : ProfileSelectionState() {
        data class Initial(
            override val profileType: ProfileType
        ) : ProfileInputState()

        /**
         * This is declared on the sealed parent, so Active states can call it too, and it always
         * restarts at Active.Ready with the same profileType.
         */
        fun toReady(): ProfileInputState = Active.Ready(profileType)

        sealed class Active : ProfileInputState() {
            data class Ready(
                override val profileType: ProfileType
            ) : Active()

            /**
             * This is defined on Active, so Ready, Loading and Ideal can all move to Loading.
             */
            fun toLoading(): ProfileInputState = Loading(profileType)
            data class Loading(
                override val profileType: ProfileType
            ) : Active()

            /**
             * Builds an Ideal state and carries profileType over unchanged.
             */
            fun toReturned(): ProfileInputState = Ideal(profileType)
            data class Ideal(
                override val profileType: ProfileType
            ) : Active()

            /**
             * The parameter shadows the property, so the new Ideal state takes the argument and
             * not the current profileType.
             */
            fun toIdealWith(profileType: ProfileType): ProfileInputState = Ideal(profileType)
        }

    }
    sealed class DraftState : ProfileSelectionState() {
        data class Initial(
            override val profileType: ProfileType
        ) : DraftState()

        /**
         * Works like ProfileInputState.toReady: any draft state, whether editing or not, moves to
         * Editing.Ready with its current profileType.
         */
        fun toReady(): DraftState = Editing.Ready(profileType)

        sealed class Editing : DraftState() {
            data class Ready(
                override val profileType: ProfileType
            ) : Editing()

            fun toLoading(): DraftState = Loading(profileType)
            data class Loading(
                override val profileType: ProfileType
            ) : Editing()

            fun toReturned(): DraftState = Ideal(profileType)
            data class Ideal(
                override val profileType: ProfileType
            ) : Editing()

            fun toIdealWith(profileType: ProfileType): DraftState = Ideal(profileType)
        }

    }

    sealed class ListSelectionState : ProfileSelectionState() {
        /**
         * Returns the current selection for each state; Initial always answers with an empty list.
         */
        abstract fun toReady(): List<SelectedItem>
        data class SelectedItem(val value: ProfileMasterType)

        data class Initial(
            override val profileType: ProfileType
        ): ListSelectionState() {
            // This is declared in the body, not the constructor, so it is left out of equals and
            // copy, and two Initial states compare equal by profileType alone.
            private val selectedList = listOf<SelectedItem>()
            override fun toReady(): List<SelectedItem> {
                return selectedList
            }
        }

        data class Ideal(
            val selectedList: List<SelectedItem>,
            override val profileType: ProfileType
        ): ListSelectionState() {
            override fun toReady(): List<SelectedItem> {
                return selectedList
            }

            /**
             * Keeps profileType and replaces the whole list; duplicate SelectedItem entries are passed
             * through as given.
             */
            fun withSelectedList(selectedList: List<SelectedItem>): ListSelectionState = Ideal(
                selectedList = selectedList,
                profileType = profileType
            )

            /**
             * Loading keeps the list, so toReady still reports the selection while a load is in
             * progress.
             */
            fun toLoading(): ListSelectionState = Loading(
                selectedList, profileType
            )

            fun toIdealWith(profileType: ProfileType): ListSelectionState = Ideal(selectedList, profileType)
        }

        data class Loading(
            val selectedList: List<SelectedItem>,
            override val profileType: ProfileType
        ): ListSelectionState() {
            override fun toReady(): List<SelectedItem> {
             return selectedList
            }

            /**
             * Returns to Ideal with both the list and profileType unchanged.
             */
            fun toLoading(): ListSelectionState = Ideal(
                selectedList, profileType
            )
        }

    }

    sealed class ConfirmState: ProfileSelectionState(){

        data class Initial(
            override val profileType: ProfileType
        ) : ConfirmState()

        /**
         * A confirm state reaches Loading only through toLoading and leaves it through
         * Loading.toIdeal, which keeps profileType.
         */
        fun toReady(): ConfirmState = Active.Ready(profileType)

        sealed class Active : ConfirmState() {
            data class Ready(
                override val profileType: ProfileType
            ) : Active()

            fun toLoading(): ConfirmState = Loading(profileType)
            data class Loading(
                override val profileType: ProfileType
            ) : Active(){
                fun toIdeal(): ConfirmState = Ideal(profileType)
            }

            /**
             * Moves any Active confirm state to Ideal and uses the given profileType in place of
             * the current one.
             */
            fun toIdealWith(profileType: ProfileType): ConfirmState = Ideal(profileType)
            data class Ideal(
                override val profileType: ProfileType
            ) : Active()

        }
    }
}
