// The rules the search-grouping page rests on: unknown blocks are left out, a section pages on from
// its cursor until the server has no more, and a home action's block is the section the page moves
// to and, for a curated detail, the one section whose detail opens.
package jp.garrator.android.pairs.searchgrouping

import android.os.Looper
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.searchgrouping.data.remote.SearchGroupingRemoteDataSource
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.ItemUiModel
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.ProfileRepository
import unnamed.SearchGroupingCuratedEmptySectionResponse
import unnamed.SearchGroupingIgnoredResponse
import unnamed.SearchGroupingMemoryDataSource
import unnamed.SearchGroupingResponse2
import unnamed.SearchGroupingService
import unnamed.SessionModule
import unnamed.UserRepository

/**
 * JUnit makes a new instance for each test, so each test gets its own ApiStandIn from the field
 * initializer, stopped after that test.
 */
@RunWith(RobolectricTestRunner::class)
class SearchGroupingRulesTest {
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * The Retrofit here is built for the first listed environment, which the repository also
     * receives.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    @After
    fun stop() = server.stop()

    /**
     * Every method of the proxy returns answer(method name) whatever its arguments; the lambdas
     * used here ignore the name, so each call gets one fixed value.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Real memory and remote data sources over the Retrofit service; the user, partner and profile
     * collaborators answer null, an empty flow and an empty list to every call.
     */
    private fun repository() = SearchGroupingRepository(
        SearchGroupingMemoryDataSource(), SearchGroupingRemoteDataSource(retrofit.create(SearchGroupingService::class.java), ErrorHandler()),
        proxy<UserRepository> { null }, proxy<PartnerDataSource> { emptyFlow<Any>() },
        environment, proxy<ProfileRepository> { emptyList<Any>() },
    )

    /**
     * Signs in Hanako, then adds count men aged 30 with ids from 100 up; the first likedMe of them
     * have liked her now; for count 3 and likedMe 1, only 100 has.
     */
    private fun partners(count: Int, likedMe: Int = 0) {
        server.state.signIn("Hanako", "F", "1995-04-01")
        repeat(count) { i ->
            server.state.partners += ApiStandIn.Partner("${100 + i}", "P$i", "M", 30).apply { if (i < likedMe) likedMeAt = ZonedDateTime.now() }
        }
    }

    @Test
    fun anUnknownBlockIsDecodedAsIgnoredAndTheKnownOnesAsTheirType() {
        // video_feature is a block type the response does not know, and x is an extra key that
        // ignoreUnknownKeys allows.
        val json = """{"data":{"blocks":[{"type":"video_feature","x":1},
            {"type":"curated_empty","title":"None yet","remaining_free_like_count":null,"hint_button_deeplink":"h"}]}}"""
        val items = Json { ignoreUnknownKeys = true }.decodeFromString(SearchGroupingResponse2.serializer(), json).data.items
        // Compared with the object itself: an unknown block decodes to that one instance.
        assertEquals(SearchGroupingIgnoredResponse, items[0])
        assertTrue(items[1] is SearchGroupingCuratedEmptySectionResponse)
    }

    @Test
    fun aSectionPagesOnFromItsCursorUntilTheServerHasNoMore() = runBlocking {
        // Twelve partners, ids 100 to 111.
        partners(12)
        val repository = repository()
        repository.fetch()
        // Rereads the first emission of the sections each time; single() throws unless exactly one
        // ItemUiModel is among them.
        fun section() = runBlocking { repository.observeSections().first().filterIsInstance<ItemUiModel>().single() }
        assertEquals(10, section().partners.size)
        // The first fetch held 10; paging new_partners from its cursor adds the other 2, giving
        // all 12 in id order.
        repository.paginate("new_partners")
        assertEquals((100 until 112).map { "$it" }, section().partners.map { it.id.value })
        assertNull(section().nextCursor)
    }

    @Test
    fun theActionsBlockIsTheSectionToMoveToAndTheOnlyCuratedDetailToOpen() {
        partners(3, likedMe = 1)
        // allocateInstance makes a Me without running any constructor, so its fields hold JVM
        // defaults (null, zero, false).
        val me = unsafe.allocateInstance(Me::class.java)
        val viewModel = SearchGroupingViewModel(
            repository(),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            proxy<MeRepository> { flowOf(me) },
        )
        // Two actions are set, curated on new_partners and plain on liked_you; only the curated
        // one is expected to open its detail.
        viewModel.setSectionId("curated", "new_partners")
        viewModel.setSectionId(null, "liked_you")
        viewModel.setKeyword("new_partners")
        // A collector keeps uiState subscribed while the loop reads its value; Unconfined starts
        // it at once on this thread.
        val scope = CoroutineScope(Dispatchers.Unconfined).apply { launch { viewModel.uiState.collect {} } }
        var state: SearchGroupingState.Ideal? = null
        // Up to 300 rounds of idling the looper and 10 ms sleeps, about 3 s, until the state is
        // Ideal with two sections; once it is, the remaining rounds do nothing.
        repeat(300) {
            if (state?.sections?.size != 2) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                state = viewModel.uiState.value as? SearchGroupingState.Ideal
            }
        }
        scope.cancel()
        val items = state!!.sections.filterIsInstance<SearchGroupingState.GroupItem.CuratedItem>()
        assertEquals(listOf("liked_you", "new_partners"), items.map { it.blockId })
        // The page moves to new_partners, the second curated item.
        assertEquals(items[1].key, state!!.sectionPositionKey)
        assertEquals(listOf(false, true), items.map { it.shouldOpenDetail })
    }
}
