/*
 * Turns a bottom sheet's slide position into a vertical offset for a button, exposed as
 * lpButtonYOffsetFlow. Two inputs drive it: a default offset set through setOffsetState and a
 * current offset set through updateOffset. Each time either one changes, the flow subscribes to
 * the sheet's slides again and maps every slide value through calculateOffset.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.extension.bottomSheetSlides
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class LikeFilterBottomSheetState(
    val bottomSheetBehavior: BottomSheetBehavior<*>
) {

    /**
     * Holds the default offset; while it stays 0, calculateOffset returns Int.MAX_VALUE.
     */
    private val offsetState = MutableStateFlow(0)
    /**
     * This is Compose snapshot state, so snapshotFlow sees every write made by updateOffset.
     */
    var offset by mutableIntStateOf(0)
        private set

    /**
     * flatMapLatest cancels the previous slide subscription on each offset change, and onStart
     * emits i0() so a value arrives before any slide.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val lpButtonYOffsetFlow: Flow<Int> = combineTuple(snapshotFlow { offset }, offsetState)
        .distinctUntilChanged()
        .flatMapLatest { (currentOffset, defaultOffset) ->
            bottomSheetBehavior
                .bottomSheetSlides()
                .buffer(Channel.UNLIMITED)
                .onStart { emit(bottomSheetBehavior.calculateSlideOffset()) }
                .map { slideOffset ->
                    calculateOffset(
                        baseOffset = bottomSheetBehavior.peekHeight,
                        currentOffset = currentOffset,
                        defaultOffset = defaultOffset,
                        slideOffset = slideOffset,
                    )
                }
        }
        .distinctUntilChanged()

    fun setOffsetState(offset: Int) {
        offsetState.value = offset
    }

    fun updateOffset(offset: Int) {
        this.offset = offset
    }

    private fun calculateOffset(
        baseOffset: Int,
        currentOffset: Int,
        defaultOffset: Int,
        slideOffset: Float
    ): Int {
        var offset = baseOffset - currentOffset
        // A zero base, zero default or zero distance returns Int.MAX_VALUE instead of an offset.
        if (baseOffset == 0 || defaultOffset == 0 || offset == 0) return Int.MAX_VALUE

        // Interpolate toward the default offset only while the slide offset is positive
        if (slideOffset > 0f) {
            // For base 1000, current 200 and default 500, offset starts at 800; a slide of 0.5
            // gives (300 - 800) * 0.5 + 800 = 550, and a slide of 1 gives 300.
            offset = ((defaultOffset - currentOffset - offset) * slideOffset + offset).toInt()
        }
        return offset
    }
}
