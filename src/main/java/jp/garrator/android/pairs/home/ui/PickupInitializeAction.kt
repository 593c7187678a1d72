/*
 * Exposes the pickup view model's initialize call as a plain () -> Unit callback.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.pickup.ui.PickupViewModel

@Suppress("FunctionName")
class PickupInitializeAction(private val viewModel: PickupViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.initialize()
    }
}
