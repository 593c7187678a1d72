/*
 * Turns the Boolean ready flow into a CameraUiState flow by wrapping every collector in a
 * MappingCollector.
 */
package jp.garrator.android.pairs.media

import unnamed.CameraUiState
import unnamed.FlowCollector2
import unnamed.FlowSource2

internal class MappedStateFlow(
    private val source: FlowSource2<Boolean>
) : FlowSource2<CameraUiState> {

    override suspend fun collect(
        collector: FlowCollector2<CameraUiState>
    ) {
        source.collect(MappingCollector(collector))
    }
}
