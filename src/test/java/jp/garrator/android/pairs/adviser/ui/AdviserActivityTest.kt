// The adviser talk opens from the intent that the app router asks for (AdviserActivity.createIntent),
// with its view model built from the app's own classes on the API stand-in and the app store: it
// shows the adviser's messages that the stand-in holds and the quick replies of the newest one; a
// tapped reply is sent, and the adviser's answer to it comes in with the refetch that the send asks for.
// A text row of no known style shown on a recycled view looks as on a fresh one, not as the row there before.
package jp.garrator.android.pairs.adviser.ui

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import unnamed.AdviserChatViewModel
import unnamed.AdviserMessageUseCase
import unnamed.AdviserRepository
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.DeepLinkHandler2
import unnamed.DisposableHolder
import unnamed.LegacyApiClient
import unnamed.OkHttpClient
import unnamed.PartnerState
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.TextBinding
import unnamed.TextStyle

@RunWith(RobolectricTestRunner::class)
class AdviserActivityTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()

    // The store listens to the process-wide dispatcher until its holder is disposed.
    private val holder = DisposableHolder()

    @After
    fun stop() {
        // Disposing here ends the store's listening to the process-wide dispatcher, so a later
        // test's store is not fed as well.
        holder.compositeDisposable().dispose()
        server.stop()
    }

    @Test
    fun theTalkShowsTheAdvisersMessagesAndAQuickReplyBringsTheAnswer() {
        // Registers Picasso's content provider, which gives Picasso the context it needs when rows
        // load images.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server.state.signIn("Aki", "F", "1995-04-01")
        val talk = server.state.adviserTalk
        // say adds an adviser message whose quick reply pairs a shown label with the text that is
        // sent. The replies map ties that sent text to the adviser's answer.
        talk.say("Welcome! Shall we set up your profile?", listOf("Yes, please" to "I want to set up my profile"))
        talk.replies["I want to set up my profile"] = "Start with a main photo."

        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        // A logged-in session for the same environment becomes the store's only session.
        val session = PartnerState.createLoggedOut(environment).toLoggedIn()
        val store = ReducerStore(holder, AppState.initialState().copy(sessions = listOf(session)), Reducer)
        val adviser = Adviser("Adviser", "", ZonedDateTime.now())
        // get() returns the activity before its lifecycle runs, so the view model, router and
        // deep-link handler are set before setup().
        val controller = Robolectric.buildActivity(AdviserActivity::class.java, AdviserActivity.createIntent(app, adviser))
        val activity = controller.get()
        activity.viewModel = AdviserChatViewModel(
            app,
            adviser,
            StoreObservables(environment, store),
            AdviserMessageUseCase(AdviserRepository(LegacyApiClient(retrofit.create(LegacyApiClient.AdviserApi::class.java)))),
        )
        // Any call on this router throws.
        activity.appRouter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScreenIntentRouter::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as ScreenIntentRouter
        activity.deepLinkHandler = DeepLinkHandler2()
        controller.setup()

        // Waits for the quick-reply label. Its presence means the messages have been fetched and
        // bound.
        val reply = awaitView(activity.window.decorView) { it is TextView && it.text.toString() == "Yes, please" }
        assertTrue(texts(activity.window.decorView).contains("Welcome! Shall we set up your profile?"))
        assertEquals("Adviser", activity.supportActionBar?.title)

        reply.performClick()
        awaitView(activity.window.decorView) { it is TextView && it.text.toString() == "Start with a main photo." }
        assertEquals(
            listOf(false to "Welcome! Shall we set up your profile?", true to "I want to set up my profile", false to "Start with a main photo."),
            talk.messages.map { it.fromMe to it.text },
        )
        // The sent answer shows as the user's bubble.
        assertTrue(texts(activity.window.decorView).contains("I want to set up my profile"))
    }

    @Test
    fun aTalkWithNoMessagesYetLoadsAsEmpty() {
        server.state.signIn("Aki", "F", "1995-04-01")
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        val useCase = AdviserMessageUseCase(AdviserRepository(LegacyApiClient(retrofit.create(LegacyApiClient.AdviserApi::class.java))))
        // blockingGet waits for the single result; an adviser with no messages yields an empty
        // list.
        assertEquals(0, useCase.observeMessages(Adviser("Adviser", "", ZonedDateTime.now())).blockingGet().messages.size)
    }

    @Test
    fun aPlainTextRowOnARecycledViewDropsTheStyleOfTheRowBefore() {
        // Every call inflates a new text row and binds it.
        fun view() = TextBinding.bind(LayoutInflater.from(app).inflate(R.layout.text, null))
        val plain = ContentItem.TextItem(Content.Text("Hello", TextStyle.Unknown))
        // The plain row bound on a new view gives the baseline look.
        val fresh = view().also { plain.bind(it, 0) }.text
        // This view is first bound as a Title row and then reused for the plain row.
        val recycled = view().also { ContentItem.TextItem(Content.Text("Title", TextStyle.Known.Title)).bind(it, 0) }
        plain.bind(recycled, 0)
        // Typeface, colour and size must match the baseline.
        assertEquals(
            listOf(fresh.typeface, fresh.currentTextColor, fresh.textSize),
            listOf(recycled.text.typeface, recycled.text.currentTextColor, recycled.text.textSize),
        )
    }

    /**
     * Tries for up to 10 seconds. Each round advances the main looper by 50 ms, searches the whole
     * tree and sleeps 20 ms. On timeout the error lists the texts on screen.
     */
    private fun awaitView(root: View, test: (View) -> Boolean): View {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            views(root).firstOrNull(test)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown; the screen shows ${texts(root)}")
    }

    /**
     * Depth-first walk that lists the root first, then each child's subtree in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Text of every TextView in the tree, in walk order.
     */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }
}
