// The sheet a long press on a chat message opens (CopyAndReportBottomSheetDialog): for a partner's
// message it offers copying and reporting, and copying puts the message's text on the clipboard.
package jp.garrator.android.pairs.message.presentation.chat

import android.content.ClipboardManager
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
import org.junit.Assert.assertTrue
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
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class CopyAndReportBottomSheetDialogTest {
    // The chat's clients take their base URL from the API stand-in (nothing is asked of it here).
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    /**
     * Builds a JDK dynamic proxy for the interface T whose every call throws
     * UnsupportedOperationException; it works only when T is an interface, and it fills
     * dependencies of the photo client and the stream client.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    @Test
    fun offersCopyAndReportAndCopiesTheMessage() {
        // The same in-memory data source is given to the repository below, so the room saved into
        // it further down is what the sheet reads through the repository.
        val memory = ChatMemoryDataSource()
        val environment = ApiEndpointSetting.environments().first()
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        val app = RuntimeEnvironment.getApplication()
        // The repository is assembled by hand from Retrofit services and the in-memory source, and
        // later set on the sheet directly instead of being injected.
        val chats = ChatRepository(
            UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused<PhotoClient.PhotoService>(), ErrorHandler()), ErrorHandler()),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            ChatStreamClient(environment, BuildConfigProvider(app), unused<SessionVolatilePreferenceType>()),
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            memory,
        )
        // The sender is User("p1") and the message carries 7L, the same partner id and number the
        // sheet is opened with below, so the sheet finds it as the partner's message in room p1.
        val message = Message(Message.Body.Text("Hello", ReviewStatus.OK, true, Bother()), Message.Sender.User("p1"), 7L, false, ClientIssuedCode("c"))
        memory.saveRoom(ChatRoom(ChatRoom.ChatRoomId("p1"), messages = listOf(message)))
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CopyAndReportBottomSheetDialog.newInstance(CoreUserType.ID("p1"), false, 7L)
        // The repository is set before show(), so it is already there when the sheet builds its
        // content.
        sheet.chatRepository = chats
        sheet.show(activity.supportFragmentManager, "copy")
        // Idling the main looper runs the pending show transaction and the first composition;
        // without it the dialog or its semantics tree may not exist yet.
        shadowOf(Looper.getMainLooper()).idle()
        // Searches the view tree depth first and returns the semantics root of the first Compose
        // view root; the dialog's content lives in its own window, so the search starts from that
        // window.
        fun find(view: View): SemanticsNode? = when (view) {
            is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! make the test fail at once if the dialog has no window or no Compose content.
        val root = find(sheet.requireDialog().window!!.decorView)!!

        // containsAll checks only that both labels appear somewhere in the tree, in any order and
        // among other texts.
        assertTrue(ComposeNodes.texts(root).containsAll(listOf("Copy label", "Report label")))
        // Finds a node that both has a click action and contains the copy label, then invokes that
        // action directly, as a tap would.
        ComposeNodes.find(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains("Copy label") }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The clipboard comes from the same Robolectric environment the sheet wrote to; its
        // primary clip's first item must hold the message body's text.
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("Hello", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
