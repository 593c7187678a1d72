/*
 * Actions that each rewrite the stamp packages in the app state, called through transform. Every
 * transform casts its ProfileMarker to AppState and hands it to applyToState, so any other
 * ProfileMarker throws ClassCastException. The reset action passes its list to withStampPackages, the
 * add action adds its package to those known. The other two edit one package found by its ID.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage

sealed class StampAction : LocalTransformer<ProfileMarker, ProfileMarker> {

    data class AddStampPackage(
        private val stampPackage: StampPackage
    ) : StampAction() {
        override fun transform(
            s: ProfileMarker
        ): ProfileMarker {
            return applyToState(s as AppState)
        }
        fun applyToState(
            state: AppState
        ): AppState {
            // The package joins the known ones, or replaces the one with its id.
            return state.replaceCurrentState(state.loggedInState.withStampPackage(stampPackage))
        }
    }
    data class ToNormal(
        private val stampPackages: List<StampPackage>
    ) : StampAction() {
        override fun transform(
            s: ProfileMarker
        ): ProfileMarker {
            return applyToState(s as AppState)
        }
        fun applyToState(
            state: AppState
        ): AppState {
            return state.withStampPackages(
                stampPackages
            )
        }
    }
    data class ExchangeStamp(
        private val stampPackageId:
        StampPackage.ID
    ) : StampAction() {
        override fun transform(

            s: ProfileMarker

        ): ProfileMarker {

            return applyToState(s as AppState)

        }
        fun applyToState(state: AppState): AppState {
            // The package is looked up by stampPackageId.value. When it is found, a copy with
            // hasAcquired=true replaces it in the logged-in state. An unknown ID returns the state
            // unchanged.
            return state.loggedInState.domain.stampPackages
                .find { it.id.value == stampPackageId.value }
                ?.copy(hasAcquired = true)
                ?.let { state.replaceCurrentState(state.loggedInState.withStampPackage(it)) }
                ?: state
        }
    }
    data class HideStampExchangeComponent(
        private val stampPackageId: StampPackage.ID,
        private val stamps: List<Stamp>
    ) : StampAction() {
        override fun transform(
            s: ProfileMarker
        ): ProfileMarker {
            return applyToState(s as AppState)
        }
        fun applyToState(state: AppState): AppState {
            // This uses the same lookup, but the copy gets the given stamps as its stampList. An
            // unknown ID leaves the state as it is.
            return state.loggedInState.domain.stampPackages
                .find { it.id.value == stampPackageId.value }
                ?.copy(stampList = stamps)
                ?.let { state.replaceCurrentState(state.loggedInState.withStampPackage(it)) }
                ?: state
        }
    }
}
