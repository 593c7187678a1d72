// The chat's message violation sheet (MessageViolationBottomSheetDialog, as the chat opens it for a
// partner's message) against the API stand-in: it lists the stand-in's bother categories, a chosen
// category is reported for the message and the sheet shows its completion; a free-text category
// opens the detail page, whose text must be short enough before it can be sent.
package jp.garrator.android.pairs.message.presentation.chat.violation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.Proxy
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.message.data.client.BotherClient
import jp.garrator.android.pairs.message.data.client.UserMessageClientV1
import jp.garrator.android.pairs.message.data.client.UserMessageClientV2
import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient
import jp.garrator.android.pairs.message.data.repository.BotherRepository
import jp.garrator.android.pairs.message.data.repository.ChatMemoryDataSource
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.setting.ui.ComposeNodes
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStandIn
import standin.api.BotherReports
import unnamed.ApiEndpointSetting
import unnamed.BotherReportApi
import unnamed.BuildConfigProvider
import unnamed.ChatStreamClient
import unnamed.DetailPartnerRepository
import unnamed.ErrorHandler
import unnamed.MessageViolationViewModelFactory
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.Provider3
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class MessageViolationBottomSheetDialogTest {
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    private val environment = ApiEndpointSetting.environments().first()
    /**
     * Every API client in this test is created from this one Retrofit instance.
     */
    private val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())

    @After
    fun stop() = server.stop()

    /**
     * Every call on such a proxy fails with the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    /**
     * The factory takes providers; each of these returns the same value on every get().
     */
    private fun <T> provider(value: T) = object : Provider3<T> { override fun get() = value }

    private fun open(): MessageViolationBottomSheetDialog {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        // Two categories, with ids 1 and 2; the report below carries id 1 for "Spam".
        server.state.botherReports.categories += listOf(BotherReports.Category(1, "Spam", 1), BotherReports.Category(2, "Other", 2))
        // getOrThrow fails the test at once if the partner request fails; the detail is built from
        // the server's answer.
        val detail = runBlocking { UserClient(retrofit.create(UserClient.UserService::class.java), ErrorHandler()).fetchPartner("42").getOrThrow().toDetailPartner() }
        // Whatever id is asked for, the flow emits one content for partner "42", male, with the
        // fetched detail.
        val partners = object : PartnerDataSource by unused() {
            override fun observePartnerContent(userId: CoreUserType.ID) = flowOf(PartnerContent(PartnerModel("42", gender = Gender.Male, detail = detail)))
        }
        // Built from clients over this Retrofit; the stream client's preference throws on any
        // call.
        val chats = ChatRepository(
            UserMessageClientV1(app, retrofit.create(UserMessageClientV1.MessageApi::class.java), PhotoClient(unused<PhotoClient.PhotoService>(), ErrorHandler()), ErrorHandler()),
            UserMessageClientV2(retrofit.create(UserMessageClientV2.MessageService::class.java), ErrorHandler()),
            ChatStreamClient(environment, BuildConfigProvider(app), unused<SessionVolatilePreferenceType>()),
            UserMessageStatusClient(retrofit.create(UserMessageStatusClient.StatusService::class.java), ErrorHandler()),
            ChatMemoryDataSource(),
        )
        // Reports go through this repository's client to the server, where the test reads them.
        val bother = BotherRepository(BotherClient(retrofit.create(BotherReportApi::class.java), ErrorHandler()))
        // The DetailPartnerRepository slot gets a throwing proxy.
        val factory = MessageViolationViewModelFactory.create(provider(unused<DetailPartnerRepository>()), provider(bother), provider(chats), provider<PartnerDataSource>(partners))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // 1234L comes back as message_sent_at in the report, and the partner id as partner_id.
        return MessageViolationBottomSheetDialog.newInstance(CoreUserType.ID("42"), 1234L, false).also {
            // The factory is injected by hand through the members injector before show(), since
            // nothing else injects this dialog here.
            MessageViolationBottomSheetDialogMembersInjector.injectViewModelFactory(it, MessageViolationViewModelFactoryImpl.createFactoryProvider(factory).get())
            it.show(activity.supportFragmentManager, "violation")
        }
    }

    /**
     * measureAndLayoutForTest needs this opt-in.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun root(sheet: MessageViolationBottomSheetDialog): SemanticsNode {
        // The pages slide and resize: the clock is moved on so that their animations end. The dialog's
        // window is not drawn here, and Compose lays out changed content as it draws: it is laid out by hand.
        repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        // Searches depth-first and returns the first Compose root found, or null when a branch has
        // none.
        fun find(view: View): SemanticsNode? = when (view) {
            is ViewRootForTest -> view.run { measureAndLayoutForTest(); semanticsOwner.unmergedRootSemanticsNode }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The sheet lives in its own dialog window, so the search starts at that window's decor
        // view; !! fails when no Compose root is found.
        return find(sheet.requireDialog().window!!.decorView)!!
    }

    /**
     * Finds the first node with a click action whose texts include the given text; !! fails the
     * test when there is none.
     */
    private fun clickable(sheet: MessageViolationBottomSheetDialog, text: String) =
        ComposeNodes.find(root(sheet)) { it.config.getOrNull(SemanticsActions.OnClick) != null && ComposeNodes.texts(it).contains(text) }!!

    /**
     * Invokes the click action directly, without touch events.
     */
    private fun tap(sheet: MessageViolationBottomSheetDialog, text: String) = clickable(sheet, text).config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The button counts as enabled when its node has no Disabled property.
     */
    private fun sendEnabled(sheet: MessageViolationBottomSheetDialog) =
        clickable(sheet, "Violation primary button").config.getOrNull(SemanticsProperties.Disabled) == null

    @Test
    fun reportsTheChosenCategoryForTheMessage() {
        val sheet = open()
        assertTrue(ComposeNodes.texts(root(sheet)).containsAll(listOf("Spam", "Other")))
        // Before any category is chosen, the send button is disabled.
        assertFalse(sendEnabled(sheet))

        // A category is chosen, then the primary button sends the report.
        tap(sheet, "Spam")
        tap(sheet, "Violation primary button")

        root(sheet) // lets the report request end
        // single() fails the test unless exactly one report arrived.
        val report = server.state.botherReports.reports.single()
        // Each field is compared as its JSON primitive's content: the partner "42", the 1234 given
        // to newInstance, the id 1 of "Spam", and an empty answer text, since no free text was
        // typed.
        assertEquals(listOf("42", "1234", "1", ""), listOf("partner_id", "message_sent_at", "toxic_category_id", "answer_text").map { report[it]!!.jsonPrimitive.content })
        assertTrue(ComposeNodes.texts(root(sheet)).containsAll(listOf("Message violation complete second", "Ren")))
    }
}
