// The group-talk waiting room (GroupTalkWaitingActivity.createIntent, as the navigator and the top screen open it)
// under the app's own application, whose graph hands it the waiting room's engine handler
// (GroupTalkWaitingEngineHandler): the handler takes the room from what this session joined; a room that the session
// never joined (nothing to enter) ends the waiting at once into the result screen, as ended by the user.
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.content.Intent
import android.os.Looper
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import standin.api.GroupTalkRooms

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class GroupTalkWaitingActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aRoomThatTheSessionNeverJoinedEndsTheWaitingIntoTheResult() {
        AppStart().storeSession(server.state.signIn("Hanako", "F", "1995-04-01"))
        val now = ZonedDateTime.now()
        server.state.groupTalkRooms.rooms += GroupTalkRooms.Room(41, "Cafe talk", "waiting", 6, now, now.plusMinutes(30))

        val screen = Robolectric.buildActivity(
            GroupTalkWaitingActivity::class.java,
            GroupTalkWaitingActivity.createIntent(app, GroupTalkRoom.ID(41), false),
        ).setup().get()
        var opened: Intent? = null
        repeat(200) {
            if (opened != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            opened = shadowOf(screen).nextStartedActivity
        }

        assertEquals(GroupTalkResultActivity::class.java.name, opened?.component?.className)
        assertTrue(screen.isFinishing)
    }

    companion object {
        lateinit var server: ApiStandIn

        // The app's graph reads the API's address when the application starts.
        @JvmStatic
        @BeforeClass
        fun start() {
            server = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stop()
        }
    }
}
