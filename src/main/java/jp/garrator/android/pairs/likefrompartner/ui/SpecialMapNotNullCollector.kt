/*
 * Adapts a partner-content collector to accept whole SettingsInfo values, unwrapping each value's
 * content and forwarding matching items downstream in arrival order.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import unnamed.FlowCollector2
import unnamed.SettingsInfo

class SpecialMapNotNullCollector<T : SettingsInfo.Content.Partner>(
    private val collector: FlowCollector2<T>,
) : FlowCollector2<SettingsInfo> {
    /**
     * Each emit suspends until the downstream collector returns.
     */
    override suspend fun emit(value: SettingsInfo) {
        val content = value.content
        // Only partner content is forwarded; everything else is dropped.
        if (content is SettingsInfo.Content.Partner) {
            collector.emit(content as T)
        }
    }
}
