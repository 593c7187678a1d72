// The hide-and-block screen opens from the router's intent (HideAndBlockActivity.createHideAndBlockIntent)
// with a partner that the API stand-in sent, its view model made by the generated factory as the
// injector sets it, and shows that partner: nickname, then age.
package jp.garrator.android.pairs.profile.presentation.hideandblock

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.approach.usecase.UserHideBlockUseCase
import jp.garrator.android.pairs.infra.api.client.UserClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.HideAndBlockViewModelCreator
import unnamed.OkHttpClient
import unnamed.PartnerRepository4
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class HideAndBlockActivityTest {
    private val server = ApiStandIn().start()
    /**
     * The Retrofit client and exception mapper that fetchPartner uses below come from the session
     * module built for the first listed endpoint environment.
     */
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())

    /** Only hiding or blocking asks the repository; showing the partner does not. */
    private val unusedRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PartnerRepository4::class.java)) { _, method, _ ->
        error("unused: ${method.name}")
    } as PartnerRepository4

    @After
    fun stop() = server.stop()

    @Test
    fun thePartnerFromTheRoutersIntentIsShown() {
        // The user is signed in first, and partner "42" (Ren, M, 31) is then added for the fetch
        // below to return.
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        val users = UserClient(retrofit.create(UserClient.UserService::class.java), module.provideExceptionMapper())
        // getOrThrow fails the test on a failed fetch. The partner's detailPartner is what the
        // router's intent carries.
        val partner = runBlocking { users.fetchPartner("42").getOrThrow().detailPartner }

        val intent = HideAndBlockActivity.createHideAndBlockIntent(RuntimeEnvironment.getApplication(), partner)
        // buildActivity only creates the activity, so the factory is injected before setup runs
        // onCreate, which needs the view model.
        val controller = Robolectric.buildActivity(HideAndBlockActivity::class.java, intent)
        HideAndBlockActivityInjector.injectViewModelFactory(
            controller.get(),
            HideAndBlockViewModelFactory.create(HideAndBlockViewModelCreator { UserHideBlockUseCase(unusedRepository) }).get(),
        )
        controller.setup()
        // Runs what setup left queued on the main looper, so the screen shows the partner before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idle()

        val texts = texts(controller.get().window.decorView)
        // The filter drops every other label. The list's order follows the depth-first walk of the
        // semantics tree, so nickname must come before age.
        assertEquals(listOf("Ren", "Age format 31 "), texts.filter { it == "Ren" || it.startsWith("Age format") })
    }

    /**
     * Walks into Compose roots and plain view groups only. Platform TextViews add nothing, so only
     * Compose texts are compared.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first over the unmerged tree: a node's own texts come before its children's, and each
     * text is counted once, at its own node.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
