/*
 * Defines the actions that turn one StampPackageScreenState into the next, each through a pure
 * reduce that returns a new state and changes nothing in place. ToNormal builds a state from any
 * current state. Every other action acts only when the state is Loaded and returns any other state
 * unchanged, so while loading or in error these actions have no effect. Package ids are kept as
 * their raw values, not as StampPackage.ID.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

sealed class StampPackageAction : LocalTransformer<StampPackageScreenState, StampPackageScreenState> {

    data class ToNormal(
        val stampPackages: List<StampPackage>,
        val selectedStampPackageId: StampPackage.ID
    ) : StampPackageAction() {

        /**
         * Unwraps each package id and the selected id to raw values and delegates to
         * createNormalState, so the result does not depend on which state it is called on.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            state.createNormalState(
                stampPackages.map { it.id.value },
                selectedStampPackageId.value,
                false
            )
    }

    data class AddStampPackage(val stampPackage: StampPackage) : StampPackageAction() {

        /**
         * Appends the new id and selects it; plus does not check for duplicates, so adding a
         * package already in the list lists it twice.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) {
                state.toNormal(
                    stampPackages = state.stampPackages.plus(stampPackage.id.value),
                    selectedStampPackageId = stampPackage.id.value
                )
            } else state
    }

    object ToLoaded : StampPackageAction() {

        /**
         * Moves a Loaded state to the loading form via toLoading.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toLoading() else state
    }

    object ToPending : StampPackageAction() {

        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toError() else state
    }

    object ToFiltered : StampPackageAction() {

        /**
         * Moves a Loaded state to the stamp exchange error form.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toStampExchangeError() else state
    }

    object ToEdited : StampPackageAction() {

        /**
         * Moves a Loaded state to the stamp download error form.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toStampDownloadError() else state
    }

    object ToDeselected : StampPackageAction() {

        /**
         * Marks a stamp download as completed on a Loaded state.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toStampDownloadCompleted() else state
    }

    object ToUnselected : StampPackageAction() {

        /**
         * Marks a stamp exchange as completed on a Loaded state.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) state.toStampExchangeCompleted() else state
    }

    data class SelectStampPackage(
        val stampPackageId: StampPackage.ID,
        val isCurrentStampPackageDeleted: Boolean,
        val isMaximized: Boolean
    ) : StampPackageAction() {

        /**
         * Reads the deleted flag from the old state, not from the action. Example: list [1,2,3],
         * selected 2, old flag true, action (id 2, maximized) gives list [1,3], selected 1, and
         * the action's flag stored. If that new list is empty, the action's id is kept as the
         * selection.
         */
        override fun transform(state: StampPackageScreenState): StampPackageScreenState =
            if (state is StampPackageScreenState.Loaded) {
                state.toNormal(
                    stampPackages = if (state.isCurrentStampPackageDeleted) state.stampPackages.minus(state.selectedStampPackageId) else state.stampPackages,
                    selectedStampPackageId = if (isMaximized && state.isCurrentStampPackageDeleted && stampPackageId.value == state.selectedStampPackageId) state.stampPackages.minus(state.selectedStampPackageId).firstOrNull() ?: stampPackageId.value else stampPackageId.value,
                    isCurrentStampPackageDeleted = isCurrentStampPackageDeleted
                )
            } else state
    }
}
