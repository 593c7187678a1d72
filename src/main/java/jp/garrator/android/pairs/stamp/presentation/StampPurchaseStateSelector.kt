/*
 * Builds a selector that decides whether the package named by the constructor's id is available,
 * by combining the local screen state with the app-wide stamp packages. An Initial screen state
 * always yields WithoutNewStampPackage without reading global state. A Loaded state triggers a
 * lookup of the id's value in packagesById, and the result is wrapped in the matching
 * StampPurchaseState.
 */
package jp.garrator.android.pairs.stamp.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import unnamed.AppState
import unnamed.Selector
import unnamed.StampPackageScreenState
import unnamed.StateSyncer

abstract class StampPurchaseStateSelector(
        private val nextStampPackageId: StampPackage.ID,
) : StateSyncer<StampPackageScreenState, AppState, StampPurchaseState, StampViewModel.ViewAction> {
    override fun select(
            localSelector: Selector<StampPackageScreenState>,
            globalSelector: Selector<AppState>,
    ): Selector<StampPurchaseState> {
        return object : Selector<StampPurchaseState> {
            override fun select(): StampPurchaseState {
                val localState = localSelector.select()
                // This when is returned as a value and has no else branch. Adding a
                // StampPackageScreenState subtype therefore needs a new branch here.
                return when (localState) {
                    is StampPackageScreenState.Initial -> StampPurchaseState.WithoutNewStampPackage(localState)
                    is StampPackageScreenState.Loaded -> {
                        // Global state is read only once the screen has loaded, and is read again
                        // on every select call.
                        val globalState = globalSelector.select()
                        // Look up the next package among the globally known stamp packages
                        val nextStampPackage = globalState
                                .loggedInState
                                .domain
                                .stampPackages
                                .find { it.id.value == nextStampPackageId.value }
                        // A missing id gives the same variant as the Initial case. Consumers can
                        // tell the two apart only through the type of stampState.
                        if (nextStampPackage != null) {
                            StampPurchaseState.WithStampPackage(localState, nextStampPackage)
                        } else {
                            StampPurchaseState.WithoutNewStampPackage(localState)
                        }
                    }
                }
            }
        }
    }
}
