// The desired-partner-profile editor opens from the router's navigator (DesiredPartnerProfileNavigator)
// on a new profile, with the master on the API stand-in: the group list shows the master's groups by
// section, choosing a group opens its choices, and a choice with a comment is saved at the server (a save that
// the server refuses is told with a toast and can be tried again).
package jp.garrator.android.pairs.desired_profile

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileReducer
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.Request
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.DefaultRetryPolicy
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.StringIds
import unnamed.ViewModelFactory

/**
 * JUnit makes a new instance of this class for each test, so every test gets its own started
 * server, Retrofit, in-memory database and repositories, and close() tears down that one set.
 */
@RunWith(RobolectricTestRunner::class)
class DesiredPartnerProfileActivityTest {
    init {
        // Registers Picasso's provider under this authority so that its global instance can find
        // an application context in the test process once the screens load images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "jp.garrator.android.pairs.com.squareup.picasso")
    }

    /**
     * Started while the test instance is built and stopped in close(); the sign-in, master and
     * saved profiles that the test reads and writes all live in its state.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The first configured environment; this one value is handed to the Retrofit module and to the
     * view model.
     */
    private val environment = ApiEndpointSetting.environments().first()
    private val module = SessionModule(environment)
    /**
     * One Retrofit instance serves both the master data source and the desired-profile API that
     * the view model's data source creates.
     */
    private val retrofit = module.provideRetrofit(OkHttpClient())
    /**
     * Held in memory and dropped by close(). allowMainThreadQueries stops Room from throwing when
     * a query runs on the main looper, which drives the whole screen here.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The real master repository over this test's Retrofit and in-memory database, so the master
     * that setMaster puts on the server is what the screens read when they list groups and
     * choices.
     */
    private val masterRepository = MasterApiFactory().let { api ->
        MasterRepository(
            database, BuildConfigProvider(app),
            MasterRemoteDataSource(api.createMasterSyncApi(retrofit), api.createMasterApi(retrofit), module.provideExceptionMapper()),
            SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE)),
            database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
    }
    /**
     * ignoreUnknownKeys lets the /me body carry fields that MeResponse does not declare;
     * explicitNulls = false lets nullable properties without defaults decode as null when their
     * key is absent.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    // The signed-in user as the server keeps it (a suspend function that returns a Result hands back the
    // value itself), with no desired profile yet; a saved user is taken as it comes.
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, args ->
        when (method.name.substringBefore('-')) {
            "fetchMe" -> okhttp3.OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
                .let { json.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }
            "fetchDesiredProfiles" -> emptyList<Any>()
            "observeMe" -> emptyFlow<Me>()
            "saveSchema" -> Unit
            "toMe3" -> (args[0] as MeSchema).toMe()
            else -> throw UnsupportedOperationException(method.name)
        }
    } as MeRepository

    /**
     * Runs after each test: the server stops first, then the in-memory database is closed.
     */
    @After
    fun close() {
        server.stop()
        database.close()
    }

    // The stand-in's master with one desired-profile group, personality, and its two choices.
    private fun masterWithPersonalityGroup() = buildJsonObject {
        // Copies every top-level key of the server's current master, so the result differs from it
        // only in desired_profile, which the put below overwrites under the same key.
        server.state.master.forEach { (key, value) -> put(key, value) }
        // The !! makes the test fail at once if the current master has no desired_profile object
        // to extend.
        val desired = server.state.master["desired_profile"]!!.jsonObject
        // The two choices get ids and sorts 1 and 2 in list order, so Calm is id 1 and Cheerful is
        // id 2; both point at group 7.
        val choices = listOf("Calm", "Cheerful").mapIndexed { index, name ->
            buildJsonObject { put("id", index + 1); put("name", name); put("sort", index + 1); put("group_id", 7) }
        }
        // Group id 7 ties this group to the choices above and is the group_id that the saved
        // profile must carry.
        val group = buildJsonObject { put("group_id", 7); put("name", "Personality"); put("image_url", "") }
        // Map plus keeps the master's other desired_profile keys and replaces or adds just groups
        // and personality, the key under which the choices are listed.
        put("desired_profile", JsonObject(desired + ("groups" to JsonArray(listOf(group))) + ("personality" to JsonArray(choices))))
    }

    /**
     * Polls for at most about 5 seconds, idling the main looper and sleeping 20 ms per round so
     * that work on other threads can post its results. It never fails on its own; after a timeout
     * the caller's next assertion does.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs whatever was posted while the condition turned true, or after the
        // time ran out.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the tree depth first and returns every leaf view, not just TextViews; ViewGroups
     * themselves are never in the list, only their descendants.
     */
    private fun texts(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOf(view)

    /**
     * Matches exact text on a leaf TextView that isShown, which requires that view and all its
     * ancestors to be visible, so labels on hidden views are skipped.
     */
    private fun shown(root: View, text: String) = texts(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun aChosenGroupWithAChoiceAndACommentIsSavedAtTheServer() {
        // The signed-in user whom /me returns; the proxy repository above decodes that user.
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.setMaster(masterWithPersonalityGroup(), desiredProfileChanged = true)
        // One factory serves the activity and every page fragment, so they all build the same kind
        // of view model over the real use case, repository and remote data source plus the proxy
        // user repository.
        val factory = object : ViewModelFactory<DesiredPartnerProfileViewModel> {
            override fun create(handle: androidx.lifecycle.SavedStateHandle) = DesiredPartnerProfileViewModel(
                app,
                DesiredPartnerProfileUseCase(DesiredProfileRepository(
                    DesiredProfileRemoteDataSource(
                        retrofit.create(DesiredProfileRemoteDataSource.DesiredProfileApi::class.java),
                        module.provideExceptionMapper(), DefaultRetryPolicy(),
                    ),
                    meRepository,
                )),
                meRepository, DesiredProfileReducer(), masterRepository, environment,
            )
        }

        // The navigator's own newIntent, called through an empty implementation, gives the same
        // intent that the router would build.
        val intent = object : DesiredPartnerProfileNavigator {}.newIntent(app)
        val controller = Robolectric.buildActivity(DesiredPartnerProfileActivity::class.java, intent)
        // get() hands back the activity before onCreate has run, which is what lets the factory
        // and the fragment callbacks be put in place first.
        val activity = controller.get()
        activity.factory = factory
        // The screens' injector: each page fragment gets the same view model factory.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Pre-attach comes before the fragment's onAttach and onCreate, so the factory is set
            // before a fragment can ask for its view model; the true above extends this to child
            // fragments.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                // Looks only at fields declared by the fragment's own class, not inherited ones; a
                // fragment with no such field is left untouched.
                f.javaClass.declaredFields.firstOrNull { it.name == "factory" }?.apply { isAccessible = true }?.set(f, factory)
            }
        }, true)
        // Moves the activity through create, start, resume and visible, so its fragments attach
        // and the callback above runs for each.
        controller.setup()
        val root = activity.window.decorView

        val sectionTitle = app.getString(StringIds.personalitySectionTitle)
        // The group's name shows up once the master has loaded; the section title from the string
        // resources must then be on screen as well.
        idleUntil { shown(root, "Personality") != null }
        assertTrue(shown(root, sectionTitle) != null)

        // The click goes to the label's grandparent, the view that takes the tap for a group row
        // in this layout; clicking the label itself is not what this test drives.
        shown(root, "Personality")!!.let { (it.parent.parent as View).performClick() }
        idleUntil { shown(root, "Calm") != null }
        // Choosing a group moves the pager from the group list to page 1, where that group's
        // choices are listed.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        assertTrue(shown(root, "Cheerful") != null)

        // Choose "Calm", go on to the comment (the menu's next), write one and save.
        shown(root, "Calm")!!.let { (it.parent as View).performClick() }
        // Idling lets the selection reach the view model before the menu action reads it.
        shadowOf(Looper.getMainLooper()).idle()
        // The same menu item both moves to the next page and, on the comment page, saves; the test
        // calls the activity's handler directly rather than through a menu.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.item_menu_edit_update))
        idleUntil { activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem == 2 }
        // The first visible EditText on the screen is taken to be the comment field on page 2.
        val comment = texts(root).filterIsInstance<EditText>().first { it.isShown }
        comment.setText("Someone calm and kind")
        // Idling lets the text change reach the view model before the save reads the comment.
        shadowOf(Looper.getMainLooper()).idle()
        // A save that the server refuses is told, and the screen stays for another try.
        val user = server.state.user
        // With no signed-in user on the server, the next save is refused.
        server.state.user = null
        activity.onOptionsItemSelected(RoboMenuItem(R.id.item_menu_edit_update))
        idleUntil { ShadowToast.getLatestToast() != null }
        // The message is read from the toast_message TextView inside the toast's custom view and
        // must equal the shared error string.
        assertEquals(app.getString(StringIds.errorMessage), ShadowToast.getLatestToast()?.view?.requireViewById<TextView>(R.id.toast_message)?.text?.toString())
        // The activity stays open after the failed save, which is what makes the retry below
        // possible.
        assertFalse(activity.isFinishing)
        // The user is put back so that the same save now succeeds.
        server.state.user = user
        activity.onOptionsItemSelected(RoboMenuItem(R.id.item_menu_edit_update))
        // The activity finishes only after a successful save.
        idleUntil { activity.isFinishing }

        // single() requires exactly one saved profile, which shows that the refused attempt stored
        // nothing.
        val saved = server.state.desiredProfiles.single()
        assertEquals("7", saved.getValue("group_id").jsonPrimitive.content)
        assertEquals("Someone calm and kind", saved.getValue("comment").jsonPrimitive.content)
        // Only Calm, choice id 1, was picked, so item_ids holds that one id as a string.
        assertEquals(listOf("1"), saved.getValue("item_ids").jsonArray.map { it.jsonPrimitive.content })
        assertTrue(activity.isFinishing)
        // Ends the activity's lifecycle before close() stops the server and closes the database it
        // reads.
        controller.pause().stop().destroy()
    }
}
