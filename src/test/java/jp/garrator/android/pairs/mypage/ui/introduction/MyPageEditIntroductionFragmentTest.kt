// Editing the self-introduction (MyPageEditIntroductionFragment, handed its view model by the graph's
// MyPageGraph on the API stand-in): the saved text goes to PUT me/profile and comes back as the
// user's introduction; a save the server refuses leaves the editor open; a text under the region's
// minimum shows the length dialog and sends nothing.
package jp.garrator.android.pairs.mypage.ui.introduction

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.CommunityRepository
import unnamed.ConfirmDialogFragment
import unnamed.DefaultRetryPolicy
import unnamed.DisposableHolder
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.MyPageGraph
import unnamed.OkHttpClient
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.WebViewUrlProvider

@RunWith(RobolectricTestRunner::class)
class MyPageEditIntroductionFragmentTest {
    /** A host with an action bar, where the fragment's save button sits. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
    private val holder = DisposableHolder()

    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
    }

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name.substringBefore('-'), args ?: arrayOf())
        } as T

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fetchMe() = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
        .let { Json { ignoreUnknownKeys = true; explicitNulls = false }.decodeFromString(MeResponse.serializer(), it).toMeSchema().toMe() }

    /** Opens the screen and types [text]; answers the fragment and its save button. */
    private fun open(text: String): Pair<Host, Button> {
        server.state.signIn("Hanako", "F", "1995-04-01")
        // The user as the app's MeRepository gives it: reloaded from the server (a suspend function that returns a
        // Result hands back the value itself), observed, and kept when the profile update answers.
        val meRepository = fake<MeRepository> { name, args ->
            when (name) {
                "reloadMe", "fetchMe" -> fetchMe()
                "observeMe" -> flow { emit(fetchMe()) }
                "toMe3" -> (args[0] as MeSchema).toMe()
                else -> Unit
            }
        }
        val graph = MyPageGraph(
            app, retrofit, ErrorHandler(), meRepository, fake<CommunityRepository>(),
            ReducerStore(holder, AppState.initialState(), Reducer),
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            environment, fake<ScreenIntentRouter>(), fake<WebViewUrlProvider>(), fake<EventController>(),
            // What my page's own view model needs; the editor alone uses none of it.
            { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") },
        )
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = MyPageEditIntroductionFragment().also(graph::inject)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        Navigation.setViewNavController(fragment.requireView(), NavController(activity))
        activity.invalidateOptionsMenu()
        idleUntil { activity.findViewById<Button>(jp.garrator.android.pairs.R.id.button_submit) != null }
        activity.findViewById<EditText>(jp.garrator.android.pairs.R.id.edit_text_introduction)!!.setText(text)
        idleUntil { false }
        return activity to activity.findViewById<Button>(jp.garrator.android.pairs.R.id.button_submit)!!
    }

    @Test
    fun theSavedIntroductionBecomesTheUsersIntroduction() {
        val text = "はじめまして。週末は山に登っています。よろしくお願いします！"
        val (_, save) = open(text)
        assertEquals(true, save.isEnabled)
        save.performClick()
        idleUntil { server.state.myProfile.values["introduction"] != null }

        assertEquals(text, server.state.myProfile.values["introduction"]?.jsonPrimitive?.content)
        assertEquals(text, fetchMe().introduction)
    }

    @Test
    fun aSaveTheServerRefusesKeepsTheEditorOpen() {
        val (activity, save) = open("はじめまして。週末は海で泳いでいます。よろしくお願いします！")
        // A finished save pops the editor off the navigation; this controller records that pop.
        var popped = false
        Navigation.setViewNavController(activity.supportFragmentManager.fragments.single().requireView(), object : NavController(activity) {
            override fun popBackStack(): Boolean = true.also { popped = true }
        })
        server.state.signOut()
        save.performClick()
        idleUntil { false }

        assertEquals(false, popped)
        assertNull(server.state.myProfile.values["introduction"])
    }

    @Test
    fun aTooShortIntroductionShowsTheLengthDialogAndSendsNothing() {
        val (activity, save) = open("短い")
        assertEquals(false, save.isEnabled)
        // The button is off; a save that still comes (a tap before the check caught up) is refused.
        save.isEnabled = true
        save.performClick()
        idleUntil { false }

        val fragment = activity.supportFragmentManager.fragments.single() as MyPageEditIntroductionFragment
        assertEquals(true, fragment.childFragmentManager.findFragmentByTag(ConfirmDialogFragment::class.java.name) != null)
        assertNull(server.state.myProfile.values["introduction"])
    }
}
