// The message part's jobs under the app's own start (HostedPairs, the API stand-in with its chat stream), signed in:
// hiding a conversation from the message tab (the tab's hide dialog confirmed) hides it at the server and takes it
// off the list; an open chat (the router's intent, as the tab and a push open it) gets the partner's new message and
// read time over the chat stream and tells the stream how far the user has read; the service's met survey in a chat
// is answered there; a partner's message flagged as bothering is answered "not bothered" (the nope); the read-mark button under the user's
// message (the chat opened from the launcher's message tab) uses a read mark once confirmed; a picture taken with the app's camera screen from the chat is cropped, uploaded and sent;
// an online partner's chat starts a video call from its call button (the manners and confirmation sheets, the call
// screen joined and waiting, the result screen after hanging up). Taps are a finger's (Finger).
package jp.garrator.android.pairs.message

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yalantis.ucrop.UCrop
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.media.CameraActivity
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import jp.garrator.android.pairs.message.domain.oktodate.IntentionIds
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureViewModel
import jp.garrator.android.pairs.message.value.MetSurveySelection
import jp.garrator.android.pairs.message.value.OkToDateTutorial
import jp.garrator.android.pairs.profile.presentation.ProfileScreens
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import jp.garrator.android.pairs.message.presentation.top.ui.MessageUiState
import jp.garrator.android.pairs.message.presentation.top.ui.MessageViewModel
import jp.garrator.android.pairs.top.ui.TopActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallResultActivity
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingConfirmDialog
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingMannerDialog
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import unnamed.OkToDateTutorialBottomSheetFragment
import unnamed.PairsIntentRouter
import unnamed.ReadMarkExchangeDialog
import unnamed.StringResources2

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
        api.state.ageProofStatus = 3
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
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById(R.id.navigation_message)!!)
        val viewModel = ViewModelProvider(top)[MessageViewModel::class.java]
        fun listed() = (viewModel.uiState.value.messagingState as? MessageUiState.MessagingState.Content)?.items.orEmpty()
        // What the tab's screen collects, while it is shown.
        val shown = kotlinx.coroutines.MainScope().launch { viewModel.uiState.collect {} }
        await { listed().size == 2 }

        // A finger held on Yui's row asks whether to hide the conversation; the dialog's positive button hides it.
        var row: SemanticsNode? = null
        await { row = nodes(top).flatMap(::all).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Yui" } == true }; row != null }
        touch(top, row!!, heldMillis = 1000)
        var dialog: DecideDialog? = null
        await { dialog = fragments(top).filterIsInstance<DecideDialog>().firstOrNull { it.dialog?.isShowing == true }; dialog != null }
        shadowOf(Looper.getMainLooper()).idle()
        Finger.tap(dialog!!.requireDialog().findViewById(R.id.positive_button)!!)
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
    fun theReadMarkButtonUnderTheUsersMessageUsesAReadMarkOnceConfirmed() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.send("42", "Hi Ren, Aki here.", "code-1")
        // Ren has read it; the user holds two read marks.
        api.state.chats.partnerReads("42")
        api.state.store.stocks["read_mark"] = 2
        // Today's login bonus is taken (its dialog would cover the tab).
        api.state.lastLoginBonusDate = LocalDate.now()

        // From the launcher: the top screen's message tab, then Ren's row opens the chat.
        val top = start.launch().last().activity as TopActivity
        Finger.tap(top.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById(R.id.navigation_message)!!)
        var row: SemanticsNode? = null
        await { row = nodes(top).flatMap(::all).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Ren" } == true }; row != null }
        touch(top, row!!)
        val chat = Robolectric.buildActivity(LegacyChatActivity::class.java, startedForResult(top).intent).setup().get()
        await { texts(chat).isNotEmpty() }

        // The button under the user's message asks to use a read mark on Ren, with the stock; cancel uses none.
        fun exchange(): View {
            tap(chat, app.getString(R.string.read_mark_button))
            val dialog = shown<ReadMarkExchangeDialog>(chat).requireDialog().window!!.decorView
            assertEquals(app.getString(R.string.read_mark_exchange_user_name, "Ren"), dialog.findViewById<TextView>(R.id.user_name_text)!!.text)
            assertEquals(app.getString(R.string.read_mark_exchange_item_stock, "2"), dialog.findViewById<TextView>(R.id.item_stock_text)!!.text)
            return dialog
        }
        Finger.tap(exchange().findViewById(R.id.cancel_button)!!)
        await { chat.supportFragmentManager.findFragmentByTag(ReadMarkExchangeDialog::class.java.name) == null }
        assertEquals(2 to false, api.state.store.stocks["read_mark"] to api.state.partners.single().readMarked)

        // Confirmed, one read mark is used and the user's message shows as read.
        Finger.tap(exchange().findViewById(R.id.confirm_button)!!)
        await { app.getString(R.string.read_mark) in nodes(chat).flatMap { ComposeNodes.texts(it) } }
        assertEquals(1, api.state.store.stocks["read_mark"])
    }

    @Test
    fun theOkToDateIntentionsTickedInTheChatReachTheServer() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.receive("42", "Nice to meet you!")
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The action bar's "OK to date" button shows its tutorial the first time; the tutorial's last page opens the
        // OK-to-date sheet (the graph injects it); a ticked intention is sent as the sheet closes (the back key).
        var button: View? = null
        await { button = chat.findViewById(R.id.view_ok_to_date_button); button?.isShown == true && button!!.width > 0 }
        Finger.tap(button!!)
        shown<OkToDateTutorialBottomSheetFragment>(chat)
        repeat(OkToDateTutorial.entries.size - 1) { tap(chat, app.getString(StringResources2.primaryButtonLabel)) }
        tap(chat, app.getString(StringResources2.altPrimaryButtonLabel))
        val sheet = shown<OkToDateConfigureBottomSheetDialog>(chat)
        tap(chat, app.getString(IntentionIds.MeetingDesire.title))
        val viewModel = ViewModelProvider(sheet)[OkToDateConfigureViewModel::class.java]
        await { viewModel.uiState.value.intentionItems.singleOrNull { it.checked }?.id == IntentionIds.MeetingDesire.id }
        sheet.requireDialog().onBackPressed()
        await { api.state.chats.datingIntentions["42"] == listOf(IntentionIds.MeetingDesire.id) }
    }

    @Test
    fun aPictureTakenWithTheCameraFromTheChatIsSent() {
        signIn()
        api.state.partners += matched("42")
        // A photo may follow the user's approved text, once the user's age is verified.
        api.state.chats.send("42", "Hi Ren, Aki here.", "code-1")
        api.state.ageProofStatus = 1
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The camera button opens the app's camera screen, which hands back the picture it took.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Finger.tap(chat.findViewById(R.id.camera_button)!!)
        val camera = startedForResult(chat)
        assertEquals(CameraActivity::class.java.name, camera.intent.component!!.className)
        val picture = File(app.cacheDir, "picture.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("uri", Uri.fromFile(picture)))

        // The picture goes to uCrop; the cropped picture is uploaded and sent to the partner.
        val crop = startedForResult(chat)
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)))
        await { api.state.chats.messages.any { it.photo.isNotEmpty() } }
        assertEquals(api.state.photos.last().uri, api.state.chats.messages.single { it.photo.isNotEmpty() }.photo)
    }

    private fun startedForResult(activity: FragmentActivity): ShadowActivity.IntentForResult {
        var started: ShadowActivity.IntentForResult? = null
        await { started = shadowOf(activity).nextStartedActivityForResult; started != null }
        return started!!
    }

    @Test
    fun theMetSurveyInTheChatIsAnsweredAtTheServer() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.receive("42", "Nice to meet you!")
        api.state.chats.askMetSurvey("42")
        val chat = openChat("42")

        // The user ticks an answer on the survey card in the chat, then its answer button.
        tap(chat, app.getString(R.string.met_survey_option_met_or_plan_to_meet))
        tap(chat, app.getString(R.string.answer_button_not_answered))
        await { api.state.chats.surveyAnswers["42"] == MetSurveySelection.MetOrPlanToMeet.id }
        await { app.getString(R.string.answer_button_answered) in nodes(chat).flatMap { ComposeNodes.texts(it) } }
    }

    @Test
    fun notBotheredByAFlaggedMessageSendsTheNope() {
        signIn()
        api.state.partners += matched("42")
        val flagged = api.state.chats.receive("42", "Send me your address", bother = true)
        val chat = openChat("42")

        // Under the partner's flagged message the chat asks the user to report it; its close button answers "not bothered".
        val prompt = app.getString(R.string.bother_message)
        var close: SemanticsNode? = null
        await {
            // The prompt's row: its text, its report button, then its close button (an icon).
            val text = nodes(chat).flatMap(::all).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == prompt } == true }
            val row = text?.parent?.children.orEmpty()
            close = row.drop(row.indexOfFirst { it.id == text?.id } + 1)
                .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).isEmpty() }
            close != null
        }
        Finger.click(close!!)
        await { api.state.botherReports.nopes.size == 1 }
        assertEquals("42", api.state.botherReports.nopes.single()["partner_id"]!!.jsonPrimitive.content)
        assertEquals(flagged.sentAtMicros.toString(), api.state.botherReports.nopes.single()["message_sent_at"]!!.jsonPrimitive.content)
    }

    @Test
    fun hidingThePartnerFromTheChatsMenuHidesThemAndClosesTheChat() {
        signIn()
        api.state.partners += matched("42")
        api.state.chats.receive("42", "Nice to meet you!")
        val chat = openChat("42")
        await { texts(chat).isNotEmpty() }

        // The menu's hide-and-block entry (in the action bar's overflow) opens the router's hide-and-block screen for the partner.
        var overflow: View? = null
        await { overflow = views(chat.window.decorView).firstOrNull { it.javaClass.simpleName == "OverflowMenuButton" && it.isShown && it.width > 0 }; overflow != null }
        Finger.tap(overflow!!)
        Finger.tap(popupItem(app.getString(R.string.chat_menu_hide_and_block_setting)))
        var asked: ShadowActivity.IntentForResult? = null
        await { asked = shadowOf(chat).nextStartedActivityForResult; asked != null }
        assertEquals(HideAndBlockActivity::class.java.name, asked!!.intent.component!!.className)

        // There the user keeps the hide option and confirms it: the server hides the partner and the chat, told so, closes.
        val screen = Robolectric.buildActivity(HideAndBlockActivity::class.java, asked!!.intent).setup().get()
        // The button under the options carries the kept option's label, as the option's own segment above it does.
        val hide = app.getString(R.string.hide_user__hide_user_button)
        await { ProfileScreens.clickables(screen, hide).size == 2 }
        Finger.click(ProfileScreens.clickables(screen, hide).last())
        Finger.tap(shown<DecideDialog>(screen).requireDialog().findViewById(R.id.positive_button)!!)
        await { screen.isFinishing }
        assertTrue(api.state.partners.single().hidden)
        shadowOf(chat).receiveResult(asked!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        await { chat.isFinishing }
    }

    @Test
    fun theChatsCallButtonStartsAVideoCallThroughTheMannersAndEndsOnTheResultScreen() {
        signIn()
        api.state.partners += matched("42").apply { online = true }
        api.state.chats.send("42", "Hi Ren, Aki here.", "code-1")
        api.state.chats.receive("42", "Nice to meet you!")
        // The call asks for the camera, the microphone and the phone's state, which the user granted before.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val chat = openChat("42")
        await { texts(chat).size == 2 }

        // The online partner's chat has the call button in its action bar; it offers a video or an audio call.
        var call: View? = null
        await { call = chat.findViewById(R.id.action_call); call?.isShown == true && call!!.width > 0 }
        Finger.tap(call!!)
        Finger.tap(popupItem(app.getString(R.string.chat_menu_video_call)))

        // The manners sheet: its button walks through the three tips, then agrees.
        val manners = shown<VideoDatingMannerDialog>(chat).requireDialog().window!!.decorView
        repeat(4) { Finger.tap(manners.findViewById(R.id.next_button)!!) }
        // The confirmation sheet starts the call, with the camera on.
        Finger.tap(shown<VideoDatingConfirmDialog>(chat).requireDialog().window!!.decorView.findViewById(R.id.confirm_button)!!)
        var started: Intent? = null
        await { started = shadowOf(chat).nextStartedActivity; started != null }
        assertEquals(VideoCallActivity::class.java.name, started!!.component!!.className)

        // The call screen asks the permission screen first (closing at once, as everything is granted), then joins the
        // call's channel on the engine stand-in and tells the server that it waits for the partner.
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, started).setup().get()
        val asked = startedForResult(screen)
        val permission = Robolectric.buildActivity(Class.forName(asked.intent.component!!.className) as Class<Activity>, asked.intent).setup().get()
        await { permission.isFinishing }
        shadowOf(screen).receiveResult(asked.intent, shadowOf(permission).resultCode, shadowOf(permission).resultIntent)
        await { api.state.videoCalls.rooms.singleOrNull()?.events == listOf("waiting") }
        assertEquals("42", api.state.videoCalls.rooms.single().partnerId)

        // Hanging up closes the room and shows the result screen.
        Finger.tap(screen.findViewById(R.id.end_call_button)!!)
        await { screen.isFinishing }
        assertTrue(!api.state.videoCalls.rooms.single().open)
        val ended = shadowOf(screen).nextStartedActivity
        assertEquals(VideoCallResultActivity::class.java.name, ended.component!!.className)
        val result = Robolectric.buildActivity(VideoCallResultActivity::class.java, ended).setup().get()
        assertEquals(app.getString(R.string.call_end_title_video), result.findViewById<TextView>(R.id.title_view)!!.text)
    }

    /** A finger on [node]'s centre, held [heldMillis] (a long press past the long-press time), then lifted and the double-tap wait let pass (Finger has taps alone). */
    private fun touch(activity: Activity, node: SemanticsNode, heldMillis: Long = 0) {
        val centre = node.boundsInWindow.center
        val root = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre.x, centre.y, 0))
        fun pass(millis: Long) = repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        pass(heldMillis)
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, centre.x, centre.y, 0))
        pass(500)
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The sheet of type [T] once the chat shows it. */
    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        var sheet: T? = null
        await { sheet = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }; sheet != null }
        shadowOf(Looper.getMainLooper()).idle()
        return sheet!!
    }

    /** The item of a shown popup menu (a window of its own over the screen) that reads [title]. */
    private fun popupItem(title: String): View {
        val global = Class.forName("android.view.WindowManagerGlobal")
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == title -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var item: View? = null
        await {
            @Suppress("UNCHECKED_CAST")
            val windows = global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
            item = windows.filter { it.javaClass.simpleName == "PopupDecorView" }.firstNotNullOfOrNull(::find)
            item != null
        }
        return item!!
    }

    private fun matched(id: String) =
        ApiStandIn.Partner(id, "Ren", "M", 31, like = JsonObject(emptyMap()), likedAt = ZonedDateTime.now(), likedMeAt = ZonedDateTime.now())

    /** Taps the innermost clickable node of the screen that holds the text. */
    private fun tap(activity: FragmentActivity, text: String) {
        fun clickable(node: SemanticsNode): List<SemanticsNode> = node.children.flatMap(::clickable) +
            listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in ComposeNodes.texts(it) })
        var found: SemanticsNode? = null
        await { found = nodes(activity).flatMap(::clickable).firstOrNull(); found != null }
        Finger.click(found!!)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A sheet is a dialog with a window of its own.
        return (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap(::roots)
    }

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
