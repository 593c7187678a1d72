/*
 * Shows or hides the view carried in each emitted pair according to its flag. Being a stateless
 * object, one instance serves every flow it collects.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.view.View
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import unnamed.hideView
import unnamed.showView

object ViewToggleCollector : FlowCollector<Pair<Boolean, View?>> {

    override suspend fun emit(value: Pair<Boolean, View?>)=updateViewVisibility(value)

    suspend fun updateViewVisibility(pair: Pair<Boolean, View?>) {
        // When the view is null, neither branch does anything, so a missing view is ignored.
        val (isVisible, view) = pair
        if (isVisible) {
            view?.let { it.showView() }
        } else {
            view?.let { it.hideView() }
        }
    }
}
