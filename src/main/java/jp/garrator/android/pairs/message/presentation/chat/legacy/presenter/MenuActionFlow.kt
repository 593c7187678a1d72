/*
 * Turns a stream of selected menu items into MenuAction values by looking up each item's id in
 * MenuAction's string-resource mapping, skipping items without a match.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.view.MenuItem
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel.MenuAction
import unnamed.FlowCollector2
import unnamed.FlowSource2

private class MenuActionFlow(
    private val source: FlowSource2<MenuItem>,
) : FlowSource2<MenuAction> {
    override suspend fun collect(collector: FlowCollector2<MenuAction>) {
        source.collect { value ->
            val action = with(MenuAction) {
                // Ids outside the mapping take the null branch before findByStrRes is reached; a
                // null from either branch returns from the lambda, so nothing is emitted for that
                // item.
                if (value.itemId.containsStrRes) {
                    value.itemId.findByStrRes
                } else {
                    null
                }
            } ?: return@collect

            collector.emit(action)
        }
    }
}
