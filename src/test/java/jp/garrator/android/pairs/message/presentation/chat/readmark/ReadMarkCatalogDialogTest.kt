// The chat's read-mark catalogue (ReadMarkCatalogDialog, as ReadMarkDialogHost opens it) for a
// signed-in man of the API stand-in: it shows the store's read-mark catalogues, the "premium" one
// as his premium card, and hands the tapped catalogue back to the chat under "catalogKey".
package jp.garrator.android.pairs.message.presentation.chat.readmark

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.EventController
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PairsStoreGateway
import unnamed.SessionModule
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class ReadMarkCatalogDialogTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    /**
     * Every call on the proxy fails with the method's name; with the by-delegation below, only the
     * overridden members answer.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    @Test
    fun showsTheCataloguesAndHandsBackTheTappedOne() {
        server.state.signIn("Ren", "M", "1990-01-01")
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        // runBlocking is needed because fetchMe suspends; the response goes through the schema to
        // the domain user that observeMe emits.
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        // The second catalogue has stock 3, price 21 and base 9; the "6 pt off" expected below
        // equals 3 × 9 − 21.
        val catalogs = listOf(PairsStoreCatalog("premium"), PairsStoreCatalog("rm3", stock = 3, pricePoint = 21, basePoint = 9))
        // Only fetchReadMarkCatalogs answers, with a success holding both catalogues; any other
        // store call throws.
        val store = object : PairsStoreGateway by unused() {
            override suspend fun fetchReadMarkCatalogs() = Result.success(catalogs)
        }
        val meRepository = object : MeRepository by unused() {
            override fun observeMe() = flowOf(me)
        }
        // Any call on this controller is accepted and returns null.
        val events = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventController::class.java)) { _, _, _ -> null } as EventController
        // The cast gives access to the factory and analytics fields, which are set before show.
        val dialog = ReadMarkCatalogDialog.newInstance() as ReadMarkCatalogDialog
        dialog.factory = object : ViewModelFactory<ReadMarkCatalogViewModel> {
            override fun create(handle: androidx.lifecycle.SavedStateHandle) = ReadMarkCatalogViewModel(meRepository, store, events)
        }
        dialog.analyticsLogHandler = events
        // setup() takes the host through create, start and resume, so its fragment manager can
        // show the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val handedBack = mutableListOf<PairsStoreCatalog?>()
        // The listener is keyed by the dialog's class name and tied to the activity's lifecycle;
        // each delivery adds the bundle's "catalogKey" catalogue, or null when it is absent.
        activity.supportFragmentManager.setFragmentResultListener(ReadMarkCatalogDialog::class.java.name, activity) { _, bundle ->
            @Suppress("DEPRECATION")
            handedBack += bundle.getParcelable<PairsStoreCatalog>("catalogKey")
        }
        dialog.show(activity.supportFragmentManager, "read-mark")
        // The root is looked up again on each read because the tree changes. Five rounds of idling
        // with 50 ms sleeps let the catalogue loading settle, then the dialog window's views are
        // searched depth-first for the first Compose root.
        val root = {
            repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            fun find(view: View): SemanticsNode? = when (view) {
                is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
                is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            find(dialog.requireDialog().window!!.decorView)!!
        }

        assertTrue(ComposeNodes.texts(root()).containsAll(listOf("Read marks", "For men", "3", "21 pt", "6 pt off")))
        // The "21 pt" text selects the second catalogue's card among the clickable nodes.
        val card = ComposeNodes.find(root()) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains("21 pt")
        }!!
        // The click action is invoked straight from the semantics, with no touch events.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        // The fragment result reaches the listener once the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one catalogue was handed back, and it equals the second one.
        assertEquals(listOf(catalogs[1]), handedBack)
    }
}
