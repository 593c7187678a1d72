// Group talk's gift store on the API stand-in, through the graph's GiftRepository on GroupTalkClient: the store
// lists the server's categories with each gift's discount (a category that the app doesn't know is left out), a gift is
// found by its id, the random box probability sheet's view model shows the box's odds, and a gift sent in a room is
// recorded for its receiver.
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.os.Looper
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.group_talk.domain.repository.GiftMemoryDataSource
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.GroupTalkGifts
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.GiftSelection
import unnamed.OkHttpClient
import unnamed.SessionModule

/**
 * JUnit builds a new instance for each test, so each test gets its own ApiStandIn and MainScope.
 * Robolectric supplies the main Looper that the test idles by hand.
 */
@RunWith(RobolectricTestRunner::class)
class GroupTalkGiftStoreTest {
    /**
     * The server starts as soon as the instance is built, so stock() can fill its state before any
     * request is made. stop() shuts it down after each test.
     */
    private val server = ApiStandIn().start()
    /**
     * This scope is handed to GiftMemoryDataSource. Cancelling it after each test ends any
     * coroutine started in it.
     */
    private val scope = MainScope()

    @After
    fun stop() {
        // The scope is cancelled first, so nothing in it is left running after the server below
        // has stopped.
        scope.cancel()
        server.stop()
    }

    /**
     * Each call builds a new repository over the first endpoint environment's Retrofit, a
     * GroupTalkClient and a memory data source on this test's scope. Repositories are not shared
     * between tests.
     */
    private fun repository(): GiftRepository {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        return GiftRepository(GroupTalkClient(retrofit.create(GroupTalkClient.GroupTalkApi::class.java), ErrorHandler()), GiftMemoryDataSource(scope))
    }

    /**
     * Fills the server's state with a signed-in user, three gift categories in this order and one
     * random box. Both tests call it before the repository fetches anything.
     */
    private fun stock() {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // The ticket gift's numbers give the discount asserted below: 3 × 100 − 250 = 50.
        server.state.groupTalkGifts.categories += GroupTalkGifts.Category(
            "group_call_gift_ticket", "Talk tickets", "Start a talk", listOf(GroupTalkGifts.Gift("ticket_3", 3, 250, 100)),
        )
        // The box gift "box_1" names the kind "normal" and the item keys "like" and "boost", which
        // the RandomBox stocked below also uses.
        server.state.groupTalkGifts.categories += GroupTalkGifts.Category(
            "group_call_gift_random_box", "Random box", "A surprise",
            listOf(GroupTalkGifts.Gift("box_1", 1, 300, 300, "normal", listOf("like", "boost"))),
        )
        // "mystery" is a category id the app doesn't know. The fetched store drops it, so two
        // categories come back, not three.
        server.state.groupTalkGifts.categories += GroupTalkGifts.Category("mystery", "Unknown", "", listOf(GroupTalkGifts.Gift("m", 1, 1, 1)))
        // The odds for box_1 are 70 and 30, in this order, which the probability sheet's state
        // must keep.
        server.state.groupTalkGifts.randomBoxes += GroupTalkGifts.RandomBox(
            "box_1", "normal", listOf("like" to "Likes"), listOf(Triple("like", "5 likes", 70f), Triple("boost", "A boost", 30f)),
        )
    }

    @Test
    fun theStoreListsTheServersGiftsAndTheProbabilitySheetTheBoxsOdds() = runBlocking {
        stock()
        val gifts = repository()
        // fetchGiftStore returns a Result, and getOrThrow fails the test with the request's own
        // error.
        val store = gifts.fetchGiftStore().getOrThrow()
        // The server's order is kept (tickets, then the box) and the unknown category is gone.
        assertEquals(listOf(GroupTalkStoreGiftCategory.Id.TalkTicket, GroupTalkStoreGiftCategory.Id.RandomBox), store.map { it.id })
        // Three tickets worth 100 each for 250 points: 50 off.
        assertEquals(50, store.first().gifts.single().discount)
        // A gift in the random box category is parsed into the RandomBox subtype.
        assertTrue(store.last().gifts.single() is GroupTalkStoreGift.RandomBox)
        // The store is kept (on the main thread) for the lookups by id.
        shadowOf(Looper.getMainLooper()).idle()
        // The pair's first carries the title stocked for the ticket's category, not a title of the
        // gift itself.
        assertEquals("Talk tickets", gifts.findGift("ticket_3")!!.first.title)

        // A proxy EventController whose every method returns null: it takes the view model's
        // events and does nothing with them.
        val events = Proxy.newProxyInstance(EventController::class.java.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> null } as EventController
        val probability = GroupTalkProbabilityViewModel(gifts, events)
        shadowOf(Looper.getMainLooper()).idle()
        var state = probability.state.value
        // Polls up to 100 times, 20 ms apart (about 2 seconds), idling the main looper each time
        // until the state is Ideal. If it never gets there, the cast on the next line fails.
        repeat(100) { if (state !is ReceivedGiftsUiState.Ideal) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); state = probability.state.value } }
        val box = (state as ReceivedGiftsUiState.Ideal).randomBoxInfo.single()
        // The percentages come back in stocked order: like 70, then boost 30.
        assertEquals(listOf(70f, 30f), box.randomItems.map { it.percentage })
    }

    @Test
    fun aSentGiftIsRecordedForItsReceiver() = runBlocking {
        stock()
        val gifts = repository()
        // The store is fetched first; its result is not used in this test.
        gifts.fetchGiftStore().getOrThrow()
        // Sends ticket_3 in room 41 to receiver p1.
        val sent = gifts.sendGift(GroupTalkRoom.ID(41), CoreUserType.ID("p1"), GiftSelection.Item("ticket_3"))
        // The Result's toString is the failure message, so a failed send shows its exception.
        assertTrue(sent.toString(), sent.isSuccess)
        // The server records each send; exactly one is expected, to p1 with ticket_3.
        assertEquals(listOf("p1" to "ticket_3"), server.state.groupTalkGifts.sent.map { it.receiverId to it.giftId })
    }
}
