// The daily login bonus: the first resume of a day claims the continuous-login reward from the
// server and shows the like it gave, with the day of the login round; a claim the server has
// already granted today shows nothing.
package jp.garrator.android.pairs.popup.presentation.loginbonus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.value.LoginBonusDays
import jp.garrator.android.pairs.core.main.legacy.android.value.RewardType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.AchievementType
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.popup.usecase.LoginBonusUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.api.ApiStandIn
import unnamed.DefaultEmpty
import unnamed.ErrorHandler
import unnamed.ListItemType
import unnamed.MeRepository
import unnamed.ShowLoginBonusAction
import unnamed.SingletonMarker2

@RunWith(RobolectricTestRunner::class)
class LoginBonusViewModelTest {
    private val server = ApiStandIn().start()
    /**
     * Unknown response fields are skipped, and with explicitNulls off an absent nullable field
     * decodes as null.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    private val app = RuntimeEnvironment.getApplication()
    private val meClient = MeClientV2(
        app,
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(MeClientV2.MeApi::class.java),
        MixpanelAPI.getInstance(app, "test", false),
        ErrorHandler(),
    )

    // The user repository's two calls that the bonus makes, on the server's answers (a suspend
    // function that returns a Result hands back the value itself).
    private val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, args ->
        when (method.name.substringBefore('-')) {
            "claimReward" -> kotlinx.coroutines.runBlocking { meClient.reward(args[0] as AchievementType).getOrThrow().toDomain() }
            "fetchMe" -> OkHttpClient().let {
                val body = it.newCall(Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string()
                // Same mapping chain the app uses: response, then schema, then the domain user.
                json.decodeFromString(MeResponse.serializer(), body).toMeSchema().toMe()
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as MeRepository

    @After
    fun stop() = server.stop()

    /**
     * Returns as soon as a poll finds any event, otherwise whatever it has after 200 rounds; an
     * empty list means nothing was emitted in time.
     */
    private fun resumeAndCollect(): List<SingletonMarker2> {
        // The same proxy serves as both the use case's repository and the view model's own.
        val viewModel = LoginBonusViewModel(LoginBonusUseCase(meRepository), meRepository)
        val events = mutableListOf<SingletonMarker2>()
        // The test body runs on the main thread, so Main.immediate starts collecting at once,
        // before the lifecycle moves.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.events.collect { events += it } }
        // A bare owner whose registry starts at INITIALIZED.
        val screen = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        screen.lifecycle.addObserver(viewModel)
        // Jumping to RESUMED dispatches ON_CREATE, ON_START and ON_RESUME in turn to the view
        // model as an observer.
        screen.lifecycle.currentState = Lifecycle.State.RESUMED
        // Each round runs posted main-thread work, then sleeps 10 ms so the network threads can
        // answer.
        repeat(200) {
            if (events.isNotEmpty()) return events
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events
    }

    @Test
    fun theFirstResumeOfADayShowsTheBonusAndALaterClaimNothing() {
        server.state.signIn("Aki", "M", "1994-04-01")

        // The first resume gives one action: a LIKE on the FIRST login day, count 1.
        assertEquals(listOf(ShowLoginBonusAction(ListItemType(RewardType.LIKE, LoginBonusDays.FIRST, 1))), resumeAndCollect())
        assertEquals(1, server.state.continuousLoginDates)
        // The claim is already granted today, so the second resume's only event is DefaultEmpty.
        assertEquals(listOf(DefaultEmpty), resumeAndCollect())
    }
}
