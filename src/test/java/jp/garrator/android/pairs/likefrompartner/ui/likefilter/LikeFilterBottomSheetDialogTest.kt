// The like filter's sheet (LikeFilterBottomSheetDialog over the view model and LikeFilterGraph's repository, against
// the API stand-in and the master downloaded into the app's tables): it shows the condition the stand-in holds, and a
// condition changed on the sheet is saved to the stand-in when the sheet is closed. Beside it, the view model's page
// rules the sheet's back press rests on.
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.collections.immutable.persistentListOf
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppCoroutineScope
import unnamed.BuildConfigProvider
import unnamed.LikeFilterGraph
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class LikeFilterBottomSheetDialogTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries turns off Room's check that throws when a query runs on the main
     * thread, which under Robolectric is the test's own thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    /**
     * A java.lang.reflect.Proxy for interface T that ignores arguments and returns answer(method
     * name); by default every call returns null. A method with a primitive return type (hashCode,
     * for one) then throws NullPointerException.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * One JSON object per name, with sort equal to its index; a name that parses as a Long is its
     * own id, else the id is index + 1. So items("20", "25", "30") gives ids 20, 25, 30 and
     * items("No", "Yes") gives ids 1, 2.
     */
    private fun items(vararg names: String, extra: (Int) -> Pair<String, Long>? = { null }) = JsonArray(names.mapIndexed { index, name ->
        buildJsonObject {
            put("id", name.toLongOrNull() ?: (index + 1L)); put("name", name); put("sort", index)
            // extra may add one Long field to the object at an index: Japan gets default_state_id
            // 13, the id of Tokyo below.
            extra(index)?.let { (key, value) -> put(key, value) }
        }
    })

    /** The stand-in's master with a search condition's ages, one country and its state, and smoking answers. */
    private fun master(): JsonObject {
        val search = server.state.master["search_condition"]!!.jsonObject
        // Tokyo's country_id 1 is Japan's id, since items gives the first non-numeric name id 1.
        return JsonObject(server.state.master + ("search_condition" to JsonObject(search + mapOf(
            "age" to items("20", "25", "30"),
            "country" to items("Japan") { "default_state_id" to 13 },
            "residence_state" to JsonArray(listOf(buildJsonObject { put("id", 13); put("name", "Tokyo"); put("sort", 1); put("country_id", 1) })),
            "smoking" to items("No", "Yes"),
        ))))
    }

    @Test
    fun showsTheStandInsConditionAndSavesAChangedOne() {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.myProfile.values["benefits"] = JsonArray(listOf(JsonPrimitive("like_filter_plus")))
        server.state.setMaster(master())
        // Likes filtered, visitors not, lower age 25: the sheet must show this, and the click
        // below flips the visitor flag from 0 to 1.
        server.state.likeFilter.condition = buildJsonObject { put("is_applied", 1); put("is_applied_for_visitor", 0); put("age_lower", 25) }

        val environment = ApiEndpointSetting.environments().first()
        val module = SessionModule(environment)
        val retrofit = module.provideRetrofit(OkHttpClient())
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        val masters = MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
            database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // Fills the in-memory tables with the master before the sheet reads them; getOrThrow fails
        // the test if the fetch fails.
        runBlocking { masters.fetchProfile().getOrThrow() }
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        // observeMe emits that one Me, any reloadMe call returns it, and every other call returns
        // null.
        val meRepository = fake<MeRepository> { if (it == "observeMe") flowOf(me) else if (it.startsWith("reloadMe")) me else null }
        // The graph shares the retrofit, exception mapper, master repository and environment used
        // for the fetches above.
        val graph = LikeFilterGraph(retrofit, errors, masters, meRepository, environment)

        val dialog = LikeFilterBottomSheetDialog()
        graph.inject(dialog, AppCoroutineScope(), fake(), fake(), fake())
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "likeFilter")
        // Each call settles the main looper, lays out the dialog's window, settles again and
        // returns the decor view. It is called afresh before each read, because the semantics are
        // only current after layOut.
        val root = { settle(); layOut(dialog.requireDialog().window!!.decorView).also { settle() } }

        assertTrue(texts(root()).containsAll(listOf("Age", "25 or more", "Filter my visitors too")))
        click(root(), "Filter my visitors too")
        // Lets the recomposition after the click settle before the sheet closes.
        root()
        dialog.requireDialog().cancel()
        settle { server.state.likeFilter.condition["is_applied_for_visitor"]?.jsonPrimitive?.content == "1" }

        val saved = server.state.likeFilter.condition
        // age_lower is still 25 and is_applied still 1: the whole condition was saved, not only
        // the changed flag.
        assertEquals(listOf("1", "1", "25"), listOf("is_applied", "is_applied_for_visitor", "age_lower").map { saved[it]!!.jsonPrimitive.content })
    }

    @Test
    fun backClosesAnOpenPageBeforeTheSheetAndOnlyAnEligibleResidenceOpensItsPage() {
        // Any method named observe… returns an empty flow, which completes at once; every other
        // method returns null.
        val flows = { name: String -> if (name.startsWith("observe")) emptyFlow<Any>() else null }
        val status = ObserveLikeFilterConditionStatus(fake(flows), fake(flows), ApiEndpointSetting.environments().first())
        val viewModel = LikeFilterViewModel(status, fake(flows), AppCoroutineScope(), fake(), fake(), fake())
        // Only the last argument, eligibility, differs between the two residences.
        val residence = { eligible: Boolean ->
            LikeFilterCondition.ResidenceFilterBase.Residence(persistentListOf(), persistentListOf(), persistentListOf(), eligible)
        }

        viewModel.updateBottomSheetState(residence(false))
        // An ineligible residence opens no page, so there is nothing for a back press to close
        // first.
        assertFalse(viewModel.dismissBottomSheet())
        viewModel.updateBottomSheetState(residence(true))
        // Runs the queued main-looper work, so the event sent by the update reaches events before
        // first() reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LikeFilterEvent.ExpandBottomSheet, runBlocking { viewModel.events.first() })
        // The first back press closes the open page; the second finds none and returns false.
        assertTrue(viewModel.dismissBottomSheet())
        assertFalse(viewModel.dismissBottomSheet())
    }

    /**
     * Always runs at least five rounds, then goes on until done() holds, capped 10 s from entry.
     * Each round advances the looper clock 100 ms, then sleeps 50 ms of real time for work on
     * other threads. With the default done, that is about 500 ms of looper time. If the deadline
     * passes first it just returns, and the assertion that follows reports the failure.
     */
    private fun settle(done: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        var rounds = 0
        // Short-circuit: done() is not evaluated until rounds reaches 5.
        while ((rounds++ < 5 || !done()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * allNodes lists a parent before its children and texts(node) covers descendants, so the
     * outermost clickable node holding the text is picked. first throws NoSuchElementException
     * when there is none.
     */
    private fun click(view: View, text: String) {
        val node = nodes(view).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).contains(text) }
        // The action runs directly on the test's thread, with no touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Lays out the Compose roots under [view] as a frame's draw would (Robolectric draws no dialog window). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View): View = view.also {
        // A Compose root is measured and laid out without descending further; other groups are
        // walked depth first.
        when (it) {
            is ViewRootForTest -> it.measureAndLayoutForTest()
            is ViewGroup -> (0 until it.childCount).forEach { index -> layOut(it.getChildAt(index)) }
        }
    }

    /**
     * Unmerged semantics keep each child's text on its own node, as click and texts need.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> allNodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::allNodes)

    private fun texts(view: View): List<String> = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun texts(node: SemanticsNode): List<String> = allNodes(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
}
