// The user violation sheet (UserViolationDialogLauncher's dialog) against the API stand-in: it shows
// the stand-in's report categories for the partner, a tapped category opens its question, and the
// answer to the last question lands in the stand-in as the report, after which the sheet shows
// its completion. The violation flow's transitions are checked as rules beside it.
package jp.garrator.android.pairs.profile.presentation.violation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.profile.data.remote.UserViolationRemoteDataSource
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import jp.garrator.android.pairs.profile.usecase.UserViolationUseCase
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import standin.api.ViolationReports
import unnamed.ApiEndpointSetting
import unnamed.AppState
import unnamed.DetailPartnerRepository
import unnamed.DisposableHolder
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.Provider3
import unnamed.Question
import unnamed.QuestionItem
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SessionModule
import unnamed.UserViolationCategoryMaster
import unnamed.UserViolationMemoryCache
import unnamed.UserViolationViewModelCreator
import unnamed.ViolationReportApi

/**
 * Each test method runs on a new instance of this class, so the server, the holder and the
 * Retrofit below are built fresh for every test. The properties are set in the order they are
 * declared, which means the server is already started before the module and Retrofit are created.
 */
@RunWith(RobolectricTestRunner::class)
class UserViolationDialogTest {
    /**
     * The tests set up their data in this server's state before they act. They then read the
     * posted report back from the same state.
     */
    private val server = ApiStandIn().start()
    /**
     * This holder is given to the ReducerStore. Its composite disposable is disposed in stop(), so
     * whatever the store subscribed to does not outlive the test.
     */
    private val holder = DisposableHolder()
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Only the first environment from ApiEndpointSetting.environments() is used. Both the Retrofit
     * here and its exception mapper come from this module.
     */
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())

    /**
     * The holder's subscriptions are disposed before the server stops.
     */
    @After
    fun stop() {
        holder.compositeDisposable().dispose()
        server.stop()
    }

    /**
     * Builds a java.lang.reflect.Proxy for the interface T, where every call fails with "unused:
     * <method name>". The objects that delegate to it with "by proxy()" override only the members
     * the flow needs, so any other call fails the test by name. T must be an interface, because
     * Proxy accepts only interfaces.
     */
    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    /**
     * get() returns the same instance on every call, so each consumer of the creator shares the
     * one object built in the test.
     */
    private fun <T> provider(value: T) = object : Provider3<T> { override fun get() = value }

    /**
     * Changes server state and then reads it back. It signs Aki in, adds partner 42 (Ren, M, 31),
     * and fetches that partner through UserClient inside runBlocking. getOrThrow turns a failed
     * fetch into a test failure, and only detailPartner is returned.
     */
    private fun partner(): Partner.DetailPartner {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        return runBlocking {
            UserClient(retrofit.create(UserClient.UserService::class.java), module.provideExceptionMapper()).fetchPartner("42").getOrThrow().detailPartner
        }
    }

    @Test
    fun showsTheStandInsCategoriesAndReportsTheAnswer() {
        // Category 7 has one question, 70, and that question has one item, 701. Tapping that
        // single item answers the last question, so exactly one report is expected, carrying 42,
        // 7, 70 and 701.
        server.state.violationReports.categories += ViolationReports.Category(
            7, "Spam or ads", listOf(ViolationReports.Question(70, "Where did it happen", null, listOf(ViolationReports.Item(701, "In messages")))),
        )
        val partner = partner()
        // Fetches me over the same Retrofit and maps it to the model through toMeSchema().toMe().
        // The utm campaign is empty.
        val me = runBlocking { retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java).fetchMe(utmCampaign = "") }.toMeSchema().toMe()
        // This one repository instance is passed to the creator's provider, to the use case, and
        // to the action creator. Together these give a single cache and a single remote source.
        val repository = UserViolationRepository(
            UserViolationRemoteDataSource(retrofit.create(ViolationReportApi::class.java), module.provideExceptionMapper()),
            UserViolationMemoryCache(),
        )
        // Returns the partner fetched above for any ID it is asked about. Every other
        // PartnerDataSource member falls through to the failing proxy.
        val partners = object : PartnerDataSource by proxy() {
            override suspend fun fetchDetailPartner(userId: CoreUserType.ID): Result<Partner.DetailPartner?> = Result.success(partner)
        }
        val meRepository = object : MeRepository by proxy() {
            override fun observeMe() = flowOf(me)
        }
        // Each of the five providers returns the one instance built here. The ReducerStore starts
        // from AppState.initialState() and is driven by Reducer.
        val creator = UserViolationViewModelCreator(
            provider(application),
            provider(ReducerStore(holder, AppState.initialState(), Reducer)),
            provider<MeRepository>(meRepository),
            provider(repository),
            provider(UserViolationActionCreator(UserViolationUseCase(repository), proxy<DetailPartnerRepository>(), repository, partners)),
        )

        // setup() takes a plain FragmentActivity through create, start and resume, so its fragment
        // manager can show the sheet.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Uses the launcher's default createDialog for partner 42. The cast fails the test if that
        // returns any other dialog type.
        val dialog = object : UserViolationDialogLauncher {}.createDialog(CoreUserType.ID("42")) as UserViolationBottomSheetDialog
        // The factory is injected before show(), so it is already in place when the dialog
        // fragment's lifecycle begins.
        UserViolationBottomSheetDialogInjector.injectViewModelFactory(dialog, UserViolationViewModelFactory.create(creator).get())
        dialog.show(activity.supportFragmentManager, "violation")
        // Each call settles the looper first and only then reads the decor view, so every check
        // sees the sheet after the pending work has run.
        val root = { settle(); dialog.requireDialog().window!!.decorView }

        // The partner cell's caption shows Ren's age through the age string.
        assertTrue(texts(root()).containsAll(listOf("Ren", application.getString(jp.garrator.android.pairs.R.string.age_format, "31"), "Spam or ads")))
        // Tapping the category is expected to open its first question, with that question's item.
        click(root(), "Spam or ads")
        assertTrue(texts(root()).containsAll(listOf("Where did it happen", "In messages")))
        click(root(), "In messages")
        // This only settles the looper. It gives the report triggered by tapping the last item
        // time to reach the server before the report is read.
        root()

        // single() fails unless exactly one report was posted.
        val report = server.state.violationReports.reports.single()
        // The fields are compared through the content of each JSON primitive, so ids are checked
        // as strings, such as "42" and "7".
        assertEquals("42", report["violation_user_id"]!!.jsonPrimitive.content)
        assertEquals("7", report["category_id"]!!.jsonPrimitive.content)
        val answer = report["reports"]!!.jsonArray.single().jsonObject
        assertEquals(listOf("70", "701"), listOf(answer["question_id"]!!.jsonPrimitive.content, answer["answer_id"]!!.jsonPrimitive.content))
        assertTrue(texts(root()).contains("Complete title"))
    }

    /**
     * Drives ViolationTransition reducers directly on ViolationState values, with no sheet
     * involved. Only partner() talks to the server.
     */
    @Test
    fun violationTransitionsStepThroughTheQuestionsAndBack() {
        val partner = partner()
        // Question 1 has one item, 5, which leads on to the next question, and it names 2 as its
        // next id. Question 2 is the last one and has no items.
        val withItems = Question.NormalQuestion(Question.QuestionId(1), "first", listOf(QuestionItem.WithoutPrevAnswer(QuestionItem.Id(5), "a", QuestionItem.Target.NextQuestion)), Question.QuestionId(2))
        val textQuestion = Question.LastQuestion(Question.QuestionId(2), "second", emptyList())
        // ToInitialized turns the Initial state for ID 42 into the state that the category
        // transitions start from.
        val category = ViolationTransition.ToInitialized(partner).reduce(ViolationState.Initial(CoreUserType.ID("42")))
        val categoryId = UserViolationCategoryMaster.CategoryId(7)

        // A question with items is answered by choice, one without by text; a transition that doesn't apply changes nothing.
        val first = ViolationTransition.ToQuestion(categoryId, withItems).reduce(category)
        // Because question 1 has items, it is answered by choosing an id.
        assertTrue(first is ViolationState.PartnerState.Answering.AnswerWithId)
        // UpdateText applied to a state that answers by id returns an equal state.
        assertEquals(first, ViolationTransition.UpdateText("x").reduce(first))
        val answer = ViolationState.Answer.QuestionAnswer(withItems, withItems.items.first())
        // Moving on to the question without items switches to answering by text. Both questions
        // and the one answer are kept in the order they came.
        val second = ViolationTransition.ToNextQuestion(textQuestion, answer).reduce(first) as ViolationState.PartnerState.Answering.AnswerWithText
        assertEquals(listOf(withItems, textQuestion) to listOf(answer), second.questions to second.answers)
        assertEquals("typed", (ViolationTransition.UpdateText("typed").reduce(second) as ViolationState.PartnerState.Answering.AnswerWithText).answerText)

        // Sending shows loading; a failed post comes back to the question with the typed text kept; a sent one completes.
        val loading = ViolationTransition.Dismiss.reduce(second)
        // Dismiss applied to the text-answering state is expected to produce Loading.
        assertTrue(loading is ViolationState.PartnerState.Loading)
        // The failure carries the category, the questions and answers so far, and the pending text
        // answer "typed". That text is what the rebuilt text state shows again.
        val failed = ViolationTransition.ToErrorFromQuestion(categoryId, second.questions, second.answers, ViolationState.Answer.QuestionText(textQuestion, "typed")).reduce(loading)
        assertEquals("typed", (failed as ViolationState.PartnerState.Answering.AnswerWithText).answerText)
        assertTrue(ViolationTransition.Reset.reduce(loading).hasCompleted)
    }

    /**
     * Runs five rounds of draining the main looper and then sleeping 50 ms, about 250 ms of wall
     * time in all. This lets results from other threads be posted and then run in a later round.
     */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Takes the first node, in pre-order, that has an OnClick action and whose subtree includes
     * the text, then invokes that action directly. A clickable container can match before the
     * text's own node does. first() throws NoSuchElementException if no node matches.
     */
    private fun click(view: View, text: String) {
        val node = nodes(view).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).contains(text) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Walks the view tree. Each ViewRootForTest contributes its unmerged semantics tree, so merged
     * children still appear as separate nodes.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> allNodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists the node first and then each child's subtree, depth first.
     */
    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::allNodes)

    /**
     * Collects the texts of every node under each compose host in the view. A node without a Text
     * property adds nothing.
     */
    private fun texts(view: View): List<String> = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /**
     * Collects the same kind of texts, limited to one node's subtree.
     */
    private fun texts(node: SemanticsNode): List<String> = allNodes(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
}
