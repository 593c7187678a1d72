package jp.garrator.android.pairs.media

import unnamed.CameraUiState
import unnamed.FlowCollector2

internal class MappingCollector(private val collector: FlowCollector2<CameraUiState>) : FlowCollector2<Boolean> {
    /**
     * Forwards each Boolean as CameraUiState(enableShutter = value), so true enables the shutter
     * button.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(CameraUiState(enableShutter = value))
    }
}
