// E-mail authorization through UserSettingUseCase, the authorize and me clients and the API stand-in.
// Signing in by e-mail (EmailLoginFormActivity's steps): the typed address gets a mailed PIN, and the
// PIN gives the access token. Changing the signed-in user's address (SetEmailActivity, which the
// gateway opens while the address is unconfirmed): the screen opens on the current address, ready to
// edit; submitting a new one mails a PIN, and entering that PIN in the code step confirms it and
// links the new address to the user.
package jp.garrator.android.pairs.account.ui.mail

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.MeRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.setting.data.AuthorizeClient
import jp.garrator.android.pairs.setting.domain.repository.AuthorizeEmailRepository
import jp.garrator.android.pairs.setting.domain.usecase.UserSettingUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.PinCodeUiState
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
import unnamed.ApiEndpointSetting
import unnamed.AuthRepository
import unnamed.BackgroundTask
import unnamed.BuildConfigProvider
import unnamed.ChallengeHandler
import unnamed.CommunityRepository3
import unnamed.DisposableBag
import unnamed.EmailAuthenticator
import unnamed.ErrorHandler
import unnamed.MeStateHolder
import unnamed.OkHttpClient
import unnamed.ScreenIntentRouter
import unnamed.SessionModule
import unnamed.SettingChallengeTokenStore
import unnamed.UtmCampaignStore
import unnamed.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class EmailAuthorizationTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets DAO calls run on the Robolectric main thread. Without it Room
     * throws IllegalStateException for queries on that thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()
    private val stampDatabase = Room.inMemoryDatabaseBuilder(application, StampDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Handed to SettingChallengeTokenStore; close() disposes of its composite.
     */
    private val disposables = DisposableBag()

    /**
     * Only the two write methods work, as no-ops, so MeRepository can store communities. Any
     * observe or fetch call fails with "unused".
     */
    private val communities = object : CommunityRepository3 {
        override suspend fun updateCommunity(community: Community) = Unit
        override suspend fun saveAll(communities: List<Community>) = Unit
        override fun observeCommunity(communityId: Long) = error("unused")
        override fun observeCommunities(communityIds: List<Long>) = error("unused")
        override suspend fun fetchCommunity(communityId: Long): Result<Community> = error("unused")
    }

    // The steps ask the router for nothing while every call succeeds.
    private val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScreenIntentRouter::class.java)) { _, _, _ ->
        error("unused")
    } as ScreenIntentRouter

    /**
     * Assigned inside the userSettingUseCase initializer below. Property initializers run in
     * declaration order while the instance is constructed, so it is set before any test reads it
     * for EmailLoginFormViewModel.
     */
    private lateinit var masterRepository: MasterRepository

    private val userSettingUseCase = run {
        // Every client below is created from this one Retrofit.
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        val errors = ErrorHandler()
        val utmCampaigns = UtmCampaignStore()
        // Backed by real SharedPreferences under Robolectric, and shared by MasterRepository and
        // MeRepository.
        val preference = SessionVolatilePreference(application.getSharedPreferences("session", Context.MODE_PRIVATE))
        // One factory builds both the master-sync API and the master API from the same Retrofit.
        val masterApi = MasterApiFactory()
        masterRepository = MasterRepository(
            database, BuildConfigProvider(application),
            MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
            preference, database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
            database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
            database.icChipVerificationMasterDao(),
        )
        // MeRepository receives every one of its clients built on the shared Retrofit, the
        // in-memory DAOs and databases, the master repository and the community no-ops, and runs
        // its work on Dispatchers.IO.
        val meRepository = MeRepository(
            LegacyMeClientV1(
                application, retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java),
                retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java), utmCampaigns, errors,
            ),
            MeClientV1(application, retrofit.create(MeClientV1.MeApi::class.java), utmCampaigns, errors),
            AuthRepository(
                application, retrofit.create(AuthRepository.AuthApi::class.java),
                retrofit.create(AuthRepository.RegistrationApi::class.java), errors,
            ),
            MeClientV2(application, retrofit.create(MeClientV2.MeApi::class.java), MixpanelAPI.getInstance(application, "test", false), errors),
            database.meDao(), database.desiredProfileMasterDao(), database, stampDatabase, preference, masterRepository,
            MeStateHolder(), communities, MeDeviceClientV2(retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java), errors),
            Dispatchers.IO,
        )
        // The same BackgroundTask goes to the challenge-token store and to the use case itself.
        val events = BackgroundTask()
        // Crashlytics doesn't come up under the tests (no Firebase components here); it is called
        // only for a wrong PIN, which these tests never send.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // An instance with only default field values, built without running any constructor.
        val crashlytics = unsafe.allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics
        // The use case combines e-mail authorization (the authorize client plus the e-mail
        // authenticator) with the me repository, the challenge-token store, the events task and
        // Crashlytics.
        UserSettingUseCase(
            AuthorizeEmailRepository(
                AuthorizeClient(retrofit.create(AuthorizeClient.AuthorizeService::class.java), errors),
                EmailAuthenticator(retrofit.create(EmailAuthenticator.EmailAuthService::class.java)),
            ),
            meRepository, SettingChallengeTokenStore(events, disposables), events, crashlytics,
        )
    }

    @After
    fun close() {
        // Disposing of the subscriptions first stops them before the server goes away and before
        // the databases close underneath them.
        disposables.composite().dispose()
        server.stop()
        database.close()
        stampDatabase.close()
    }

    /**
     * Makes up to 200 attempts. Each one idles the main looper, returns as soon as the condition
     * holds, and otherwise sleeps 25 ms, about five seconds in all. A final check then fails the
     * test with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun signingInByEmailGivesTheAccessTokenForTheMailedPin() {
        // The view model is built directly with the shared use case, so no activity is involved.
        val login = EmailLoginFormViewModel(masterRepository, ChallengeHandler(), userSettingUseCase)
        val events = mutableListOf<EmailLoginFormViewModel.UiEvent>()
        // A child job keeps a collector on uiState while the outer job records every event. Both
        // run in viewModelScope and are cancelled at the end of the test.
        val collecting = login.viewModelScope.launch { launch { login.uiState.collect {} }; login.events.collect { events.add(it) } }
        login.onEmailChanged("hanako@example.com")
        login.onNextButtonClicked()
        // The PIN page shows once the app holds the challenge's token, after the stand-in mailed the PIN.
        waitFor { login.uiState.value is PinCodeUiState }

        login.onInputComplete(server.state.mailedPins.getValue("hanako@example.com"))
        waitFor { events.isNotEmpty() }
        // single() also asserts that exactly one event arrived.
        val completed = events.single() as EmailLoginFormViewModel.UiEvent.AuthorizationCompleted
        assertEquals("hanako@example.com", completed.email)
        assertTrue(server.state.emailChallenges.getValue(completed.accessToken).confirmed)
        collecting.cancel()
    }

    @Test
    fun theAddressScreenOpensOnTheCurrentAddressToEdit() {
        // signIn returns the server-side user record, and the test gives that record its current
        // address.
        server.state.signIn("Hanako", "F", "1995-04-01").email = "old@example.com"
        val controller = Robolectric.buildActivity(SetEmailActivity::class.java)
        // The app's graph hands the input step its view model factory; here the test does.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? EmailSettingInputFragment)?.factory = object : ViewModelFactory<EmailSettingInputViewModel> {
                    override fun create(handle: SavedStateHandle) = EmailSettingInputViewModel(application, userSettingUseCase, router)
                }
            }
        }, false)
        val activity = controller.setup().get()

        // Waits until the loaded address appears in the field, then checks that the field and the
        // submit button are visible.
        waitFor { activity.findViewById<EditText>(R.id.email)?.text?.toString() == "old@example.com" }
        assertEquals(View.VISIBLE, activity.findViewById<EditText>(R.id.email)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.submit_button)!!.visibility)
    }

    @Test
    fun theMailedPinLinksTheNewAddress() {
        val user = server.state.signIn("Hanako", "F", "1995-04-01").apply { email = "old@example.com" }
        // A bare host activity, needed only because onCodeInput takes one.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val input = EmailSettingInputViewModel(application, userSettingUseCase, router)
        // Test observers record every state and signal the input view model emits.
        val states = input.getState().test()
        val proceed = input.getSignal().test()
        input.loadEmailSetting()
        // The last recorded state must be Ideal carrying the address the server holds.
        waitFor { states.values().lastOrNull() is EmailSettingInputViewModel.ViewState.Ideal }
        assertEquals(EmailSettingInputViewModel.ViewState.Ideal(email = "old@example.com"), states.values().last())

        input.onEmailSubmit("new@example.com")
        // Exactly one signal after the submit means the server accepted the new address and mailed
        // its PIN.
        waitFor { proceed.valueCount() == 1 }

        // The code step is built on the same use case instance. Whatever the submit step left in
        // it and in its token store is therefore there when the PIN is entered.
        val code = MailCodeViewModel(application, userSettingUseCase, router)
        val closed = code.closeRelay.test()
        code.onCodeInput(activity, server.state.mailedPins.getValue("new@example.com"))
        waitFor { closed.valueCount() == 1 }
        assertEquals("new@example.com", user.email)
    }
}
