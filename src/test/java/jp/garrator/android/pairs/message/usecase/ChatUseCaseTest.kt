// A chat's data path on the API stand-in, as the chat screen's view models drive it: refreshing
// the chat with a partner brings the stand-in's messages into the room, which lists them newest
// first under their day; a text the user sends is kept by the server, added to the room, and comes
// back with the next refresh.
package jp.garrator.android.pairs.message.usecase

import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.ChatItemContent
import unnamed.ChatRoom
import unnamed.ChatStreamClient
import unnamed.ErrorHandler
import unnamed.Message
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class ChatUseCaseTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This one environment feeds SessionModule's Retrofit and both ChatStreamClient instances.
     */
    private val environment = ApiEndpointSetting.environments().first()

    @After
    fun stop() = server.stop()

    /**
     * Builds a dynamic proxy for interface T whose every call throws
     * UnsupportedOperationException, so any dependency the chat path should not touch fails
     * loudly; java.lang.reflect.Proxy works only for interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun theChatShowsTheServersMessagesAndASentTextJoinsThem() = runBlocking {
        // The signed-in user's id is checked against the sender at the end.
        val me = server.state.signIn("Aki", "F", "1995-04-01")
        // Seeds one message from partner "p1" before any client exists, so the first refresh has
        // exactly one message to fetch.
        server.state.chats.receive("p1", "Nice to meet you!")
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        // Real clients over one Retrofit; only the photo service and session preferences are
        // throwing proxies, and ChatMemoryDataSource holds the room that getChat reads.
        val repository = ChatRepository(
            UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused<PhotoClient.PhotoService>(), ErrorHandler()), ErrorHandler()),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            ChatStreamClient(environment, BuildConfigProvider(app), unused<SessionVolatilePreferenceType>()),
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            ChatMemoryDataSource(),
        )
        // The partner data source is a throwing proxy, so refreshing must not call it.
        val useCase = ChatUseCase(repository, unused<PartnerDataSource>(), ChatStreamClient(environment, BuildConfigProvider(app), unused()))
        val partner = CoreUserType.ID("p1")
        // The room id uses the same "p1" as the partner id, which is how refreshed messages and
        // getChat meet.
        val room = ChatRoom.ChatRoomId("p1")

        // getOrThrow rethrows a failed Result, so the test stops at the first failing call.
        useCase.refreshMessage(partner).getOrThrow()
        assertEquals(listOf("Nice to meet you!"), texts(repository.getChat(room)))
        assertTrue(useCase.refreshMessageStatus(partner).isSuccess)

        val sent = repository.sendTextMessage(partner, "Hello, Aki here.", "code-1", false).getOrThrow()
        // Adds the sent message to the room by hand before any refresh.
        repository.addMessage(room, sent)
        assertEquals(listOf("Hello, Aki here.", "Nice to meet you!"), texts(repository.getChat(room)))
        // The server keeps arrival order, oldest first: the partner's message (fromMe false), then
        // the sent text (fromMe true).
        assertEquals(listOf(false to "Nice to meet you!", true to "Hello, Aki here."), server.state.chats.messages.map { it.fromMe to it.text })

        useCase.refreshMessage(partner).getOrThrow()
        val items = repository.getChat(room).toChatItems(false, null, "Aki")
        // The cast requires the first chat item to be a message, not another kind of item.
        assertEquals(me.id, (items.first() as ChatItemContent.MessageContent).message.sender.id)
        // Still two texts after refreshing, so the server's copy of the sent message does not
        // appear twice.
        assertEquals(listOf("Hello, Aki here.", "Nice to meet you!"), texts(repository.getChat(room)))
    }

    /**
     * Keeps only message items and casts each body to Text; any non-text body would throw here.
     */
    private fun texts(room: ChatRoom) = room.toChatItems(false, null, "Aki")
        .filterIsInstance<ChatItemContent.MessageContent>()
        .map { (it.message.body as Message.Body.Text).value }
}
