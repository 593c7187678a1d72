// The account-takeover check (PreventAccountTakeoverActivity with its view model, screen and
// question page, the login's AccountUseCase and AuthorizeRepository, against the API stand-in):
// opened from its intent it asks the three questions; the answers given on screen pass the
// server's security question and the access token it gives is stored; a locked account opens on
// the failure page.
package jp.garrator.android.pairs.account.ui.ato

import android.os.Looper
import android.os.Parcel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.account.data.client.AuthorizeClient
import jp.garrator.android.pairs.account.data.repository.AuthorizeRepository
import jp.garrator.android.pairs.account.domain.AccountUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.flow.flowOf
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
import standin.api.SecurityQuestions
import unnamed.ApiEndpointSetting
import unnamed.AuthorizeApi
import unnamed.CredentialStore
import unnamed.ErrorHandler
import unnamed.LoginRepository
import unnamed.OkHttpClient
import unnamed.SessionModule
import unnamed.ProfileRepository

@RunWith(RobolectricTestRunner::class)
class PreventAccountTakeoverActivityTest {
    private val server = ApiStandIn().start()

    // A profile master with no entries: the residence comes from the state the test picks.
    private val masters = Proxy.newProxyInstance(ProfileRepository::class.java.classLoader, arrayOf(ProfileRepository::class.java)) { _, method, _ ->
        if (method.name == "getProfileMasterFlow") flowOf(ProfileMaster.CREATOR.createFromParcel(Parcel.obtain())) else throw UnsupportedOperationException(method.name)
    } as ProfileRepository

    /**
     * Credential storage behind the CredentialStore proxy below. The test seeds the challenge
     * token before the screen opens and reads the access token back afterwards; getValue throws
     * NoSuchElementException for a target that was never saved.
     */
    private val credentials = mutableMapOf<SessionVolatilePreferenceType.CredentialTarget, String>()

    /**
     * For an interface this returns a proxy whose every call, toString and equals included, throws
     * UnsupportedOperationException naming the method. For a class it hands back an instance whose
     * constructor never ran, so all of its fields hold default values.
     */
    private inline fun <reified T> unused(): T = if (T::class.java.isInterface) {
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T
    } else {
        // Reading the static theUnsafe field by reflection gives the Unsafe singleton, whose
        // allocateInstance skips every constructor.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.allocateInstance(T::class.java) as T
    }

    /**
     * Of the ten constructor arguments only three are real: the empty profile master, the
     * credential proxy and an AuthorizeRepository over the Retrofit-created AuthorizeApi. The
     * other seven come from unused(), so a path through any of them either throws or meets an
     * empty instance.
     */
    private val login: LoginRepository = run {
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        // The handler reads args[0] as a CredentialTarget before it looks at the method name.
        // getCredential reads from the map and saveCredential writes args[1] into it; every other
        // method throws.
        val store = Proxy.newProxyInstance(CredentialStore::class.java.classLoader, arrayOf(CredentialStore::class.java)) { _, method, args ->
            val target = args!![0] as SessionVolatilePreferenceType.CredentialTarget
            when (method.name) {
                "getCredential" -> credentials.getValue(target)
                "saveCredential" -> credentials.set(target, args[1] as String)
                else -> throw UnsupportedOperationException(method.name)
            }
        } as CredentialStore
        AccountUseCase(
            masters, unused(), unused(), store, unused(),
            AuthorizeRepository(AuthorizeClient(retrofit.create(AuthorizeApi::class.java), ErrorHandler())),
            unused(), unused(), unused(), unused(),
        )
    }

    /**
     * Opens the screen from the intent that createIntent builds and returns it together with the
     * view model that the screen asked the factory for. The !! fails if setup never called the
     * factory.
     */
    private fun open(isLocked: Boolean): Pair<PreventAccountTakeoverActivity, PreventAccountTakeoverViewModel> {
        var viewModel: PreventAccountTakeoverViewModel? = null
        val intent = PreventAccountTakeoverActivity.createIntent(RuntimeEnvironment.getApplication(), isLocked)
        val controller = Robolectric.buildActivity(PreventAccountTakeoverActivity::class.java, intent)
        // The app's graph hands the screen its view model factory; here the test does.
        controller.get().factory = object : PreventAccountTakeoverViewModel.Factory {
            // The factory has to be set on the unstarted activity before setup() runs the
            // lifecycle. also() records the instance, so the test drives the same view model the
            // screen renders.
            override fun create(handle: SavedStateHandle) = PreventAccountTakeoverViewModel(handle, masters, login).also { viewModel = it }
        }
        val activity = controller.setup().get()
        // About half a second in total: 50 rounds of idling the main looper with a 10 ms sleep in
        // each, so that work finishing on other threads can post its results back before the
        // asserts.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return activity to viewModel!!
    }

    /**
     * Collects every text in the Compose semantics tree under the activity's root.
     */
    private fun texts(activity: PreventAccountTakeoverActivity) = ComposeNodes.texts(ComposeNodes.root(activity))

    @After
    fun close() {
        server.stop()
    }

    @Test
    fun theAnswersGivenOnScreenPassTheServersSecurityQuestion() {
        // A sign-in from a new device was given the challenge, which the login stored.
        server.state.signIn("Taro", "M", "1995-04-01")
        // Registers the answers the server expects for the token "challenge". The values entered
        // below are chosen to match them: country 1 and residence 13, the birthday, and gender "M"
        // from the male button.
        server.state.securityQuestions.challenges["challenge"] = SecurityQuestions.Answers(1, 13, "1995-04-01", "M")
        // Seeds storage as if the sign-in had saved the challenge token, so the screen can read it
        // through getCredential.
        credentials[SessionVolatilePreferenceType.CredentialTarget.SecurityQuestionChallengeToken] = "challenge"
        val (activity, viewModel) = open(isLocked = false)
        // The question page shows its title and the labels for gender, birthday and residence.
        assertTrue(texts(activity).containsAll(listOf("Question title", "Gender male", "Birthday label", "Residence label")))

        val root = ComposeNodes.root(activity)
        // The gender section's first radio button is the male one.
        ComposeNodes.find(root) { it.config.getOrNull(SemanticsProperties.Selected) != null && it.config.getOrNull(SemanticsActions.OnClick) != null }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        viewModel.setBirthday("19950401")
        viewModel.setResidence(ResidenceUiState.State(countryId = 1, id = 13, name = "Tokyo"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The submit button must be enabled once gender, birthday and residence are all set.
        assertTrue(viewModel.uiState.value.isButtonEnabled)

        viewModel.onSubmitClicked()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(activity.isFinishing)
        val accessToken = credentials.getValue(SessionVolatilePreferenceType.CredentialTarget.SecurityQuestionAccessToken)
        assertEquals("challenge", server.state.securityQuestions.accessTokens[accessToken])
    }

    @Test
    fun aLockedAccountOpensOnTheFailurePage() {
        val (activity, _) = open(isLocked = true)
        // With isLocked set, the intent opens the screen on its failure page. Nothing is seeded on
        // the server or in the credential map.
        assertTrue(texts(activity).contains("Prevent account takeover failed"))
    }
}
