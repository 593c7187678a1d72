/*
 * Hosts a Compose segment control inside a FrameLayout and keeps it in sync with a ViewPager2.
 * Pager callbacks write the selected page and scroll position into Compose state, which recomposes
 * the SegmentController. Tapping a segment updates that state and, through the lambda installed by
 * setupSegments, moves the pager. setupSegments must run on a pager whose adapter is already set,
 * with one title per page. unregisterPagerListener removes the callback again.
 */
package jp.garrator.android.pairs.incoming.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import jp.garrator.android.pairs.core.ui.compose.v3.SegmentController
import jp.garrator.android.pairs.core.ui.compose.v3.SegmentControllerState
import jp.garrator.android.pairs.incoming.ui.model.IncomingSegment
import unnamed.NavigationFragmentAdapter
import unnamed.PairsThemeV3

internal class IncomingSegmentController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Replaced as a whole object on every change, so Compose sees a new value and recomposes the
     * titles and badges.
     */
    private val segmentsState = mutableStateOf(SegmentControllerState())
    private val currentPage = mutableIntStateOf(0)
    /**
     * Holds the page plus the scroll fraction, so the indicator can sit between segments: position
     * 0 with offset 0.25 gives 0.25.
     */
    private val pageOffset = mutableFloatStateOf(0f)
    /**
     * Stays null until setupSegments runs, so a tap before then only moves the indicator and never
     * the pager.
     */
    private var onPageSelected: ((Int) -> Unit)? = null

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, offset: Float, offsetPx: Int) {
            pageOffset.floatValue = position + offset
        }

        override fun onPageSelected(position: Int) {
            currentPage.intValue = position
        }
    }

    init {
        val composeView = ComposeView(context).apply {
            setContent {
                PairsThemeV3 {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        SegmentController(
                            state = segmentsState.value,
                            selectedIndicator = currentPage.intValue,
                            offset = pageOffset.floatValue,
                            onClickSegment = ::handleSegmentSelected,
                        )
                        HorizontalDivider()
                    }
                }
            }
        }
        // The Compose content reads the three state holders, so later writes to them redraw the
        // control without touching this view.
        addView(composeView)
    }

    /**
     * Must be called on the same pager passed to setupSegments, because it removes that shared
     * callback instance.
     */
    fun unregisterPagerListener(pager: ViewPager2) {
        pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * The count becomes the badge count of the segment at the given segment's index; for
     * example, Visitor updates index 1.
     */
    fun updateSegmentProgress(segment: IncomingSegment, count: Int) {
        segmentsState.value = segmentsState.value.updateBadgeCount(
            index = segment.index,
            count = count,
        )
    }

    /**
     * Both setCurrentItem and the callback registration act on the given pager.
     */
    fun setupSegments(pager: ViewPager2, vararg segmentTitle: String) = with(pager) {
        segmentsState.value = SegmentControllerState(
            size = SegmentControllerState.SegmentSize.DefaultSize,
            segments = segmentTitle.mapIndexed { index, title ->
                SegmentControllerState.Segment(
                    index = index,
                    title = title,
                    badge = SegmentControllerState.Segment.SegmentBadge.NoneBadge,
                )
            }
        )

        val adapter = this.adapter
        // Throws when no adapter has been set yet, so the adapter must be attached before this
        // call.
        if (adapter !is NavigationFragmentAdapter) {
            throw RuntimeException("Invalid adapter: Requires NavHostFragmentStateAdapter")
        }

        // For example, two titles with an adapter of three pages throws here, before any listener
        // is registered.
        if (segmentsState.value.segments.size != adapter.itemCount) {
            throw RuntimeException("Mismatch segment size: The number of segments (${segmentsState.value.segments.size}) does not match the adapter's item count (${adapter.itemCount}).")
        }

        // Tapping a segment moves the pager to the matching page
        onPageSelected = {
            setCurrentItem(it)
        }
        // Registered only after both checks pass, so a failed setup leaves the pager without this
        // callback.
        registerOnPageChangeCallback(pageChangeListener)
    }

    private fun handleSegmentSelected(index: Int) {
        // Setting the page here moves the indicator at once, before the pager reports the change
        // through onPageSelected.
        currentPage.intValue = index
        onPageSelected?.invoke(index)
    }
}
