// The sheet for a message that failed to send (SendErrorBottomSheetDialog, as the chat opens it for
// a partner and the message's client-issued code): "resend" hands the code back to the chat under
// sendErrorRequestKey; "delete" takes the failed message out of the chat room.
package jp.garrator.android.pairs.message.presentation.chat.error

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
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
import unnamed.BuildConfigProvider
import unnamed.ChatRoom
import unnamed.ChatStreamClient
import unnamed.ErrorHandler
import unnamed.Message
import unnamed.OkHttpClient
import unnamed.SendStatus
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class SendErrorBottomSheetDialogTest {
    // The chat's clients take their base URL from the API stand-in (nothing is asked of it here).
    private val server = ApiStandIn().start()
    /**
     * Kotlin runs property initializers top to bottom, so app and environment must stay declared
     * above the repository that uses them.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()

    @After
    fun stop() = server.stop()

    /**
     * Builds a JDK dynamic proxy for the interface T whose every call throws
     * UnsupportedOperationException; it works only when T is an interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /**
     * The test writes the failed message's room into this source, and the repository reads the
     * chat back from the same instance.
     */
    private val memory = ChatMemoryDataSource()
    /**
     * One Retrofit instance serves the three message clients; the in-memory source is passed last.
     */
    private val repository = SessionModule(environment).provideRetrofit(OkHttpClient()).let { retrofit ->
        ChatRepository(
            UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused<PhotoClient.PhotoService>(), ErrorHandler()), ErrorHandler()),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            ChatStreamClient(environment, BuildConfigProvider(app), unused<SessionVolatilePreferenceType>()),
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            memory,
        )
    }
    /**
     * The room id matches the partner id "p1" the sheet is opened for, so the sheet's changes land
     * in the room the test reads.
     */
    private val room = ChatRoom.ChatRoomId("p1")

    /**
     * The root is looked up anew on each call, so every newly opened sheet is searched in its own
     * dialog window.
     */
    private fun sheetRoot(sheet: SendErrorBottomSheetDialog): SemanticsNode {
        // Depth-first search for the first Compose view root under the dialog's decor view,
        // returning its unmerged semantics root.
        fun find(view: View): SemanticsNode? = when (view) {
            is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(sheet.requireDialog().window!!.decorView)!!
    }

    /**
     * Invokes the click action of the first node that is clickable and contains the text, then
     * idles the main looper so the fragment result and any repository change have run before the
     * test asserts.
     */
    private fun tap(sheet: SendErrorBottomSheetDialog, text: String) {
        ComposeNodes.find(sheetRoot(sheet)) {
            it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains(text)
        }!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call shows a new sheet for partner p1 and code-1 on the given activity; the repository
     * is set before show(), and idling lets the content compose before it is tapped.
     */
    private fun open(activity: AppCompatActivity): SendErrorBottomSheetDialog =
        SendErrorBottomSheetDialog.newInstance(CoreUserType.ID("p1"), ClientIssuedCode("code-1")).also {
            it.chatRepository = repository
            it.show(activity.supportFragmentManager, "send-error")
            shadowOf(Looper.getMainLooper()).idle()
        }

    @Test
    fun aFailedMessageIsHandedBackForResendingOrDeleted() {
        // Its client-issued code equals the one the sheet is opened with, which is how the sheet's
        // actions refer to this message.
        val failed = Message(Message.Body.Text("Hello", ReviewStatus.OK, true, Bother()), Message.Sender.User("me"), 1L, false, ClientIssuedCode("code-1"))
        // markSendFailed works on the chat read from the repository, and its result is saved back
        // into memory; from then on the message is listed in sendingMessages.
        memory.saveRoom(repository.getChat(room).markSendFailed(failed, SendStatus.Error.Failure()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Every handed-back code is collected, so the assertion also checks that it arrives
        // exactly once.
        val handedBack = mutableListOf<ClientIssuedCode?>()
        // The listener is tied to the activity's lifecycle and receives what the sheet sets under
        // this key; getParcelable(String) is deprecated from API 33 on, hence the suppression.
        activity.supportFragmentManager.setFragmentResultListener("sendErrorRequestKey", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            handedBack += bundle.getParcelable<ClientIssuedCode>("clientIssuedCodeKey")
        }

        tap(open(activity), "Resend")
        // Resend delivers exactly one result, carrying the failed message's code.
        assertEquals(listOf(ClientIssuedCode("code-1")), handedBack)
        // Resending only hands the code back: the failed message stays in sendingMessages.
        assertEquals(listOf(failed), repository.getChat(room).sendingMessages)

        // A second, new sheet on the same activity; its delete action must leave no message in
        // sendingMessages.
        tap(open(activity), "Delete menu")
        assertEquals(emptyList<Message>(), repository.getChat(room).sendingMessages)
    }
}
