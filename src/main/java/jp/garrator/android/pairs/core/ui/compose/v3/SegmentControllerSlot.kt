package jp.garrator.android.pairs.core.ui.compose.v3

/**
 * Layout slots of the segment controller.
 */
internal enum class SegmentControllerSlot { Segment, Indicator }
