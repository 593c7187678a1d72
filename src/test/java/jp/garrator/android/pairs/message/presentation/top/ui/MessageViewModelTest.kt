// The message tab's inactive-user menu, through MessageViewModel and its repositories: the menu item
// follows the user's setting, the lists are asked for active users only unless inactive ones are
// shown, and a click saves the other choice, toasts what the server kept and reloads the lists.
package jp.garrator.android.pairs.message.presentation.top.ui

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.message.data.client.LegacyMatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.LegacyMessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.repository.MatchingPartnersRepository
import jp.garrator.android.pairs.message.data.repository.MessagingPartnersRepository
import jp.garrator.android.pairs.setting.data.SettingBody
import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DefaultRetryPolicy
import unnamed.Endpoint
import unnamed.Environment2
import unnamed.ErrorHandler
import unnamed.EventController
import unnamed.FacebookConfig
import unnamed.InAppMessageApi
import unnamed.MatchingUserInstance
import unnamed.MatchingUserListResponse
import unnamed.MeRepository
import unnamed.PartnerDataSource
import unnamed.PartnerRepository
import unnamed.ProfileAction
import unnamed.UserMatchApi
import unnamed.UserMatchApi2
import unnamed.UserMatchApi3
import unnamed.UserMatchApi4
import unnamed.UserSettingResponse
import unnamed.UserSettingStore

@RunWith(RobolectricTestRunner::class)
class MessageViewModelTest {
    /**
     * The user is decoded once per test instance from inline JSON, with unknown keys skipped, and
     * converted to the domain user that observeMe emits.
     */
    private val me = Json { ignoreUnknownKeys = true }.decodeFromString(
        MeResponse.serializer(),
        """{"id": "u1", "age": 30, "gender": "M", "nickname": "Aki", "birthday": "1994-04-01",
            "created_at": "2024-01-01T00:00:00+09:00", "date_to_give_like": "2024-01-02T00:00:00+09:00",
            "point_log": {"instance": {"balance": 0}, "next_expiration_date": ""},
            "images": [{"id": 1, "image_type": 1, "review_status": 1, "sort": 0, "url": "https://example.test/aki.png"}],
            "setting": {"friends_updated_at": "2024-01-01T00:00:00+09:00", "pickup_possible_date": "2024-01-01T00:00:00+09:00",
                        "pickup_push_at": "09:00", "updated_at": "2024-01-01T00:00:00+09:00"}}""",
    ).toMeSchema().toMe()

    // The user's settings as the server keeps them, and the force_active flag of each list request.
    private var setting = UserSettingResponse(showInactive = 0)
    /**
     * Each list request appends its sixth argument here, in call order.
     */
    private val forceActive = mutableListOf<Any?>()

    /**
     * Every call goes to answer with the method name and its arguments, an empty array when there
     * are none; each fake states its own answer.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: arrayOf())
        } as T

    /**
     * A messaging response whose one entry is the adviser; its name is what the messaging list
     * shows.
     */
    private val adviserOnly = MatchingUserListResponse(
        listOf(MatchingUserInstance(adviser = MatchingUserInstance.AdviserResponse("Adviser", "", "2024-01-01T00:00:00+09:00"))),
        0, 20, 1, 1,
    )

    @Test
    fun theInactiveUserMenuSavesTheSettingAndReloadsTheLists() {
        // One error handler serves every data source.
        val mapper = ErrorHandler()
        // The settings service keeps showInactive in the setting field: updateSettings copies it
        // from the request body, and every call, update or not, answers the current setting.
        val settings = UserSettingRepository(
            UserSettingRemoteDataSource(
                fake<UserSettingRemoteDataSource.SettingService> { name, args ->
                    if (name == "updateSettings") setting = setting.copy(showInactive = (args[0] as SettingBody.UserSettingBody).showInactive)
                    setting
                },
                mapper,
                Environment2(
                    Region.Japan, "test", FacebookConfig("", ""), "", "", "",
                    Endpoint("http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/"),
                    "", "", "", "",
                ),
            ),
            UserSettingStore(),
        )
        // Every call on this partner data source returns Unit.
        val partners = fake<PartnerDataSource> { _, _ -> Unit }
        // The legacy list sources, the in-app message API and the partner repository throw on any
        // call; only the newer list sources answer, each recording its force_active argument.
        val viewModel = MessageViewModel(
            SavedStateHandle(),
            MatchingPartnersRepository(
                LegacyMatchingPartnersRemoteDataSource(fake<UserMatchApi> { name, _ -> throw UnsupportedOperationException(name) }, mapper),
                MatchingPartnersRemoteDataSource(
                    fake<UserMatchApi4> { _, args -> forceActive += args[5]; MatchingUserListResponse(listOf(), 0, 20, 0, 0) },
                    mapper,
                ),
                partners,
                settings,
            ),
            MessagingPartnersRepository(
                LegacyMessagingPartnersRemoteDataSource(fake<UserMatchApi2> { name, _ -> throw UnsupportedOperationException(name) }, mapper),
                MessagingPartnersRemoteDataSource(fake<UserMatchApi3> { _, args -> forceActive += args[5]; adviserOnly }, mapper),
                partners,
                settings,
            ),
            InAppMessageRepository(
                InAppMessageRemoteDataSource(fake<InAppMessageApi> { name, _ -> throw UnsupportedOperationException(name) }, mapper, DefaultRetryPolicy())
            ),
            fake<EventController> { _, _ -> null },
            fake<PartnerRepository> { name, _ -> throw UnsupportedOperationException(name) },
            Environment2(
                Region.Japan, "test", FacebookConfig("", ""), "", "", "",
                Endpoint("http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/", "http://127.0.0.1/"),
                "", "", "", "",
            ),
            settings,
            fake<MeRepository> { name, _ -> if (name == "observeMe") flowOf(me) else throw UnsupportedOperationException(name) },
        )
        val events = mutableListOf<MessageEffect>()
        // Keeps a collector on uiState on the main dispatcher; immediate dispatch starts it at
        // once, on the test's thread.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiState.collect {} }
        // Every effect is appended in the order the view model emits it.
        CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.uiEvent.collect { events += it } }

        // Resuming the screen starts the first load of the setting and of both lists.
        viewModel.onScreenResumed()
        // Runs the launched work queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // showInactive 0 gives the HideInactiveUser item.
        assertEquals(MessageMenu.HideInactiveUser, viewModel.uiState.value.menu)
        // Two list requests, one per list, both with force_active 1 while showInactive is 0.
        assertEquals(listOf<Any?>(1, 1), forceActive)
        val messaging = viewModel.uiState.value.messagingState as MessageUiState.MessagingState.Content
        // The messaging list holds only the adviser entry.
        assertEquals(listOf("Adviser"), messaging.items.map { it.name })

        // The click saves the other choice; the fake stores it and returns it as the server's
        // answer.
        viewModel.onMenuClicked(MessageMenu.HideInactiveUser)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one effect, the toast with the ShowInActiveUser action.
        assertEquals(listOf(MessageEffect.ShowInactiveUserToast(ProfileAction.UserAction.ShowInActiveUser)), events)
        // The menu item flips to ShowInactiveUser.
        assertEquals(MessageMenu.ShowInactiveUser, viewModel.uiState.value.menu)
        // The reload appends one more request per list, both now with force_active 0.
        assertEquals(listOf<Any?>(1, 1, 0, 0), forceActive)
    }
}
