/*
 * Wraps a SettingsInfo source so collectors receive only its partner content; each collect call
 * starts a fresh collection of the source.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import unnamed.FlowCollector2
import unnamed.FlowSource2
import unnamed.SettingsInfo

class SpecialMapNotNullFlow(
    private val source: FlowSource2<SettingsInfo>
) : FlowSource2<SettingsInfo.Content.Partner> {
    override suspend fun collect(collector: FlowCollector2<SettingsInfo.Content.Partner>) {
        source.collect(SpecialMapNotNullCollector(collector))
    }
}
