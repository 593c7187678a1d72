// The group talk's reaction picker with its full grid open: a reaction dragged by a finger from the grid onto a
// favourite is reported as that favourite and the reaction dragged onto it.
package jp.garrator.android.pairs.group_talk.presentation.reaction

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkScreens.described
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SwapPair

@RunWith(RobolectricTestRunner::class)
class FavoriteReactionTest {

    @Test
    fun aReactionDraggedFromTheGridOntoAFavouriteIsReportedAsTheSwap() {
        val (favourite, other) = listOf("1", "2").map { id ->
            GroupTalkReaction(Resource.ID(id), ResourceType.GroupTalkReaction, Uri.EMPTY, Uri.EMPTY, ZonedDateTime.now(), id, true)
        }
        val drops = mutableListOf<SwapPair<GroupTalkReaction>>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply {
            setContent {
                FavoriteReaction(
                    GroupTalkReactionInfo(listOf(favourite, other), listOf(favourite), true),
                    isFirstPage = true, canDrop = true, isOwner = true, isSelected = false,
                    onClickShowAll = {}, onClickReaction = {}, onDropReaction = { drops += it },
                    onClickReactionTapTooltip = {}, onClickReactionChangeTooltip = {}, onPagerScroll = {},
                )
            }
        })
        shadowOf(Looper.getMainLooper()).idle()

        // The favourites' row comes first, then the grid: its second icon is the other reaction.
        val icons = described(activity.window.decorView, "Single image")
        assertEquals(3, icons.size)
        drag(activity.window.decorView, icons[2].boundsInWindow.center, icons[0].boundsInWindow.center)
        assertEquals(SwapPair(favourite, other), drops.firstOrNull())
    }

    /** A finger's press at [from], its move in steps to [to] and its lift there, a frame between each. */
    private fun drag(root: View, from: Offset, to: Offset) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        send(MotionEvent.ACTION_DOWN, from)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * (step / 10f))
        send(MotionEvent.ACTION_UP, to)
    }
}
