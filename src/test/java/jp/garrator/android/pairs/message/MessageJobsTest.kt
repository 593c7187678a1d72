// The message part's jobs under the app's own start (HostedPairs, the API stand-in with its chat stream), signed in:
// hiding a conversation from the message tab (the tab's hide dialog confirmed) hides it at the server and takes it
// off the list; an open chat (the router's intent, as the tab and a push open it) gets the partner's new message and
// read time over the chat stream and tells the stream how far the user has read.
package jp.garrator.android.pairs.message

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import jp.garrator.android.pairs.message.domain.oktodate.IntentionIds
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureViewModel
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowActivity
import jp.garrator.android.pairs.message.presentation.top.ui.MessageFragment
import jp.garrator.android.pairs.message.presentation.top.ui.MessageUiState
import jp.garrator.android.pairs.message.presentation.top.ui.MessageViewModel
import jp.garrator.android.pairs.top.ui.TopActivity
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.ChatItemContent
import unnamed.Message
import unnamed.PairsIntentRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class MessageJobsTest {
    private val start = AppStart()
    private val app = RuntimeEnvironment.getApplication()

    // The login state needs the device's id (ANDROID_ID), which a device has and Robolectric leaves unset.
    private fun signIn() = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1").also {
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        // The user's profile photo (the message tab shows it).
        api.state.photos += ApiStandIn.UploadedPhoto("1", byteArrayOf(1), "photo/1")
    }

    private fun openChat(partnerId: String): LegacyChatActivity =
        start.launch(PairsIntentRouter(app).buildUrlIntent(app, partnerId)).last().activity as LegacyChatActivity

    private fun texts(chat: LegacyChatActivity) = chat.chatMessageViewModel.uiState.value.contents
        .filterIsInstance<ChatItemContent.MessageContent>().mapNotNull { (it.message.body as? Message.Body.Text)?.value }

    @Before
    fun clear() {
        api.state.partners.clear()
        api.state.chats.messages.clear()
        api.state.hiddenMessages.clear()
        api.state.photos.clear()
    }

    @Test
    fun aConversationHiddenFromTheMessageTabLeavesTheList() {
        signIn()
        api.state.partners += ApiStandIn.Partner("7", "Yui", "M", 30)
        api.state.partners += ApiStandIn.Partner("8", "Ren", "M", 31)
        api.state.chats.receive("7", "Hello from Yui")
        api.state.chats.receive("8", "Hello from Ren")
        // The user opens the top screen and taps the message tab.
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Home, null)).setup().get()
        top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_message
        val viewModel = ViewModelProvider(top)[MessageViewModel::class.java]
        fun listed() = (viewModel.uiState.value.messagingState as? MessageUiState.MessagingState.Content)?.items.orEmpty()
        // What the tab's screen collects, while it is shown.
        val shown = kotlinx.coroutines.MainScope().launch { viewModel.uiState.collect {} }
        await { listed().size == 2 }

        val yui = listed().single { it.name == "Yui" }
        fragments(top).filterIsInstance<MessageFragment>().single().onPositive(
            DecideDialog.Type.ConfirmHideMessage(yui.name),
            Bundle().apply { putParcelable(MessageFragment.Key.KEY_MESSAGE_ITEM, yui) },
        )
        await { listed().map { it.name } == listOf("Ren") }
        assertEquals(setOf("7"), api.state.hiddenMessages.keys)
        shown.cancel()
    }

    @Test
    fun anOpenChatTellsWhatTheUserReadAndGetsThePartnersMessagesAndReadTimeLive() {
        signIn()
        api.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31, like = JsonObject(emptyMap()), likedAt = ZonedDateTime.now(), likedMeAt = ZonedDateTime.now())
        val first = api.state.chats.receive("42", "Nice to meet you!")
        val chat = openChat("42")
        await { texts(chat) == listOf(first.text) }

        // The chat shows its messages: the user has read up to the newest, which the stream is told.
        chat.chatMessageViewModel.markMessagesRead()
        await { api.state.chats.readTimes["42"] == first.sentAtMicros }

        // The partner writes: the message reaches the open chat over the stream, with no reload.
        api.state.chats.receive("42", "Are you free on Sunday?")
        await { "Are you free on Sunday?" in texts(chat) }

        // The partner reads the chat: the time reaches the chat's read marks.
        val read = System.currentTimeMillis() * 1000
        api.state.chats.partnerReads("42", read)
        await { chat.chatMessageViewModel.uiState.value.readMarkLastReadTime.value == read }

        // Closed and opened again in the same session, the chat still gets the partner's messages live.
        chat.finish()
        chat.viewModelStore.clear()
        shadowOf(Looper.getMainLooper()).idle()
        val again = openChat("42")
        await { "Are you free on Sunday?" in texts(again) }
        api.state.chats.receive("42", "See you then!")
        await { "See you then!" in texts(again) }
    }

    @Test
    fun aReadMarkUsedInTheChatReachesTheServer() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.send("42", "Hi Ren, Aki here.", "code-1")
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The user confirms using a read mark on the partner (the exchange dialog's positive answer).
        chat.activityViewModel.onReadMarkConfirmation()
        await { api.state.partners.single().readMarked }
    }

    @Test
    fun theOkToDateIntentionsTickedInTheChatReachTheServer() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.receive("42", "Nice to meet you!")
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The tutorial's finish opens the OK-to-date sheet (the graph injects it); a ticked intention is sent as the sheet closes.
        chat.activityViewModel.onOkToDateTutorialsFinish(true)
        var sheet: OkToDateConfigureBottomSheetDialog? = null
        await { sheet = chat.supportFragmentManager.fragments.filterIsInstance<OkToDateConfigureBottomSheetDialog>().firstOrNull(); sheet != null }
        val viewModel = ViewModelProvider(sheet!!)[OkToDateConfigureViewModel::class.java]
        val shown = kotlinx.coroutines.MainScope().launch { viewModel.uiState.collect {} }
        await { viewModel.uiState.value.intentionItems.isNotEmpty() }
        viewModel.onItemUpdated(viewModel.uiState.value.intentionItems.first { it.id == IntentionIds.MeetingDesire.id })
        await { viewModel.uiState.value.intentionItems.single { it.checked }.id == IntentionIds.MeetingDesire.id }
        sheet!!.dismiss()
        await { api.state.chats.datingIntentions["42"] == listOf(IntentionIds.MeetingDesire.id) }
        shown.cancel()
    }

    @Test
    fun hidingThePartnerFromTheChatsMenuHidesThemAndClosesTheChat() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.receive("42", "Nice to meet you!")
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The menu's hide-and-block entry opens the router's hide-and-block screen for the partner.
        chat.activityViewModel.onOptionsItemSelected(RoboMenuItem(ChatActivityViewModel.MenuAction.HideAndBlockSetting.strRes))
        var asked: ShadowActivity.IntentForResult? = null
        await { asked = shadowOf(chat).nextStartedActivityForResult; asked != null }
        assertEquals(HideAndBlockActivity::class.java.name, asked!!.intent.component!!.className)

        // There the user confirms hiding: the server hides the partner and the chat, told so, closes.
        val screen = Robolectric.buildActivity(HideAndBlockActivity::class.java, asked!!.intent).setup().get()
        screen.onPositive(DecideDialog.Type.Hide("42"), null)
        await { screen.isFinishing }
        assertTrue(api.state.partners.single().hidden)
        shadowOf(chat).receiveResult(asked!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        await { chat.isFinishing }
    }

    private fun matched(id: String) =
        ApiStandIn.Partner(id, "Ren", "M", 31, like = JsonObject(emptyMap()), likedAt = ZonedDateTime.now(), likedMeAt = ZonedDateTime.now())

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all)
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
