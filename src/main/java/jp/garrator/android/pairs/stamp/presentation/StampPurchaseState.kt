/*
 * Result of the purchase selector. Both variants carry the screen's stamp state, and only
 * WithStampPackage also holds the next package that was found.
 */
package jp.garrator.android.pairs.stamp.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import unnamed.ProfileMarker
import unnamed.StampPackageScreenState

sealed class StampPurchaseState : ProfileMarker {
    abstract val stampState: StampPackageScreenState

    /**
     * Built only when the requested next package exists among the app-wide packages.
     */
    data class WithStampPackage(
            override val stampState: StampPackageScreenState,
            val nextStampPackage: StampPackage,
    ) : StampPurchaseState()

    data class WithoutNewStampPackage(
            override val stampState: StampPackageScreenState
    ) : StampPurchaseState()
}
