// The Incoming tab: the like and visitor badges follow the badge status, a badge that has just
// appeared is told apart, and reading a segment marks its badge read through the app's dispatcher.
package jp.garrator.android.pairs.incoming.ui

import android.os.Looper
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.incoming.ui.model.IncomingSegment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.BadgeCount
import unnamed.BadgeUiState
import unnamed.CountStore
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.FacebookConfig

@RunWith(RobolectricTestRunner::class)
class IncomingViewModelTest {
    private val environment = Environment2(
        Region.Japan, "test", FacebookConfig("", ""), "", "", "",
        Endpoint("http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/"),
        "", "", "", "",
    )

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theSegmentsFollowTheBadgesAndReadingASegmentMarksItRead() {
        val badges = CountStore()
        val viewModel = IncomingViewModel(environment, badges)
        val states = mutableListOf<BadgeUiState>()
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.badgeState.collect { states += it } }
        val read = mutableListOf<Action3.Event.BadgeAction.ReadBadge>()
        val subscription = AppDispatcher.eventsOfType(Action3.Event.BadgeAction.ReadBadge::class.java).subscribe { read += it }

        badges.setStatus(BadgeCount(mapOf(BadgeType.Like to 2)), false)
        idleFor(0)
        assertTrue(states.last().hasNewLike)
        assertFalse(states.last().hasNewVisitor)
        assertEquals(1 to 0, states.last().likeBadge to states.last().visitorBadge)

        // Still unread at the next update: no longer new; a visitor comes in and is.
        badges.setStatus(BadgeCount(mapOf(BadgeType.Like to 2, BadgeType.Visitor to 1)), false)
        idleFor(0)
        assertFalse(states.last().hasNewLike)
        assertTrue(states.last().hasNewVisitor)

        viewModel.changeSegment(IncomingSegment.Visitor)
        assertEquals(null, viewModel.segment.value)
        idleFor(300)
        assertEquals(IncomingSegment.Visitor, viewModel.segment.value)

        // Switching segments within a second reads only the last one.
        viewModel.removeBadge(IncomingSegment.Like)
        idleFor(500)
        viewModel.removeBadge(IncomingSegment.Visitor)
        idleFor(1_000)
        assertEquals(listOf(Action3.Event.BadgeAction.ReadBadge(environment, BadgeType.Visitor)), read)
        subscription.dispose()
    }
}
