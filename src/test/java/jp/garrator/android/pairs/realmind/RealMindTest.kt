// RealMind against the API stand-in (RealMindRepository over RealMindRemoteDataSource, its memory
// data source and the partner repository): the survey comes with the server's questions and the
// answers the user saves land on the server; the recommend screen's view model shows the partners
// sharing an answer with the user, most shared first.
package jp.garrator.android.pairs.realmind

import android.content.Context
import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.MasterRepository
import jp.garrator.android.pairs.infra.repository.PartnerRepository
import jp.garrator.android.pairs.master.MasterApiFactory
import jp.garrator.android.pairs.master.MasterRemoteDataSource
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import jp.garrator.android.pairs.realmind.ui.recommend.RealMindRecommendViewModel
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import kotlinx.serialization.json.Json
import jp.garrator.android.pairs.user.PartnerMemoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.api.ApiStandIn
import standin.api.RealMind
import unnamed.ApiEndpointSetting
import unnamed.BuildConfigProvider
import unnamed.CommunityRepository3
import unnamed.OkHttpClient
import unnamed.RealMindAnswerId
import unnamed.RealMindQuestionId
import unnamed.RealMindService
import unnamed.DefaultRetryPolicy
import unnamed.ErrorHandler
import unnamed.InAppMessageApi
import unnamed.MeRepository
import unnamed.SearchConditionRepository2
import unnamed.SessionModule
import unnamed.UserRepository

/**
 * Wires the real repositories and view model over one retrofit and an in-memory Room database.
 * Only the dependencies the tested calls do not need are replaced with proxies.
 */
@RunWith(RobolectricTestRunner::class)
class RealMindTest {
    /**
     * A new server is started for each test instance; stop() shuts it down together with the
     * database.
     */
    private val server = ApiStandIn().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the master repository's DAOs run on the test thread. The
     * database is closed in stop().
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    /**
     * Unlike unused(), the proxy hands each method name to answer and returns whatever it gives.
     * `fake<CommunityRepository3> { }` therefore answers every call with Unit.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * One module supplies both the retrofit and the exception mappers used by both repositories.
     */
    private val module = SessionModule(ApiEndpointSetting.environments().first())
    private val retrofit = module.provideRetrofit(OkHttpClient())
    /**
     * This SharedPreferences-backed preference is shared by the master repository and
     * RealMindRepository.
     */
    private val preference = SessionVolatilePreference(app.getSharedPreferences("session", Context.MODE_PRIVATE))

    /**
     * The partner repository is built twice into the test: it backs RealMindRepository and is also
     * handed straight to the view model. The search-condition fake answers only
     * observeSearchCondition, with a default SearchCondition, and throws on anything else.
     */
    private val partners = run {
        val errors = module.provideExceptionMapper()
        val masterApi = MasterApiFactory()
        PartnerRepository(
            LegacyUserClient(retrofit.create(LegacyUserClient.UserApi::class.java)),
            UserClient(retrofit.create(UserClient.UserService::class.java), errors),
            PartnerMemoryDataSource(),
            MasterRepository(
                database, BuildConfigProvider(app),
                MasterRemoteDataSource(masterApi.createMasterSyncApi(retrofit), masterApi.createMasterApi(retrofit), errors),
                preference,
                database.profileMasterDao(), database.searchConditionMasterDao(), database.desiredProfileMasterDao(),
                database.groupTalkMasterDao(), database.userRatingMasterDao(), database.shotDateMasterSource(),
                database.icChipVerificationMasterDao(),
            ),
            fake<SearchConditionRepository2> { if (it == "observeSearchCondition") flowOf(SearchCondition()) else error(it) },
            fake<CommunityRepository3> { },
        )
    }

    /**
     * The UserRepository fake throws on every call, so the survey, answer and recommend paths
     * tested here must not touch it.
     */
    private val repository = run {
        val errors = module.provideExceptionMapper()
        RealMindRepository(
            RealMindRemoteDataSource(errors, retrofit.create(RealMindService::class.java)),
            RealMindRecommendMemoryDataSource(Dispatchers.Default),
            partners,
            preference,
            fake<UserRepository> { error(it) },
            Dispatchers.Default,
        )
    }

    /**
     * Answer ids 11–13 belong to question 1 and 21–22 to question 2; the partner answers below
     * refer to them.
     */
    private val weekend = RealMind.Question(1, "Weekend", "How do you spend your weekend?", 2, mapOf(11L to "Hiking", 12L to "Cafes", 13L to "Sleeping"))
    private val pets = RealMind.Question(2, "Pets", "Which pets do you like?", 1, mapOf(21L to "Cats", 22L to "Dogs"))

    @Test
    fun theSurveyIsTheServersAndSavedAnswersLandOnTheServer() = runBlocking {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.realMind.questions += listOf(weekend, pets)

        // getSurveyList returns a Result, and getOrThrow turns a failed call into a test failure.
        val survey = repository.getSurveyList().getOrThrow()
        assertEquals(listOf("Weekend", "Pets"), survey.pages.map { it.question.shortName })
        assertEquals(listOf("Hiking", "Cafes", "Sleeping"), survey.pages[0].answers.map { it.text })
        assertEquals(3, survey.index)

        // Answers are sent as 12 then 11. The server stores them in that order, and getMeAnswerIds
        // returns them unsorted.
        repository.putMeAnswerIds(listOf(RealMindQuestionId(1) to listOf(RealMindAnswerId(12), RealMindAnswerId(11)))).getOrThrow()

        assertEquals(mapOf(1L to listOf(12L, 11L)), server.state.realMind.meAnswers)
        assertEquals(listOf(RealMindAnswerId(12), RealMindAnswerId(11)), repository.getMeAnswerIds().getOrThrow().items.single().answerIds)
    }

    @Test
    fun theRecommendScreenShowsThePartnersSharingAnAnswerMostSharedFirst() {
        server.state.signIn("Aki", "M", "1994-04-01")
        server.state.realMind.questions += listOf(weekend, pets)
        // The user answers question 1 with {11, 12} and question 2 with {21}. The shared counts
        // are: Rin has 11 and 12 plus 21, giving 3; Mio has only 21, giving 1; Yui has 13 and 22,
        // giving 0, so she is absent.
        server.state.realMind.meAnswers[1] = listOf(11, 12)
        server.state.realMind.meAnswers[2] = listOf(21)
        server.state.partners += ApiStandIn.Partner("41", "Mio", "F", 28)
        server.state.partners += ApiStandIn.Partner("42", "Rin", "F", 30)
        server.state.partners += ApiStandIn.Partner("43", "Yui", "F", 27)
        server.state.realMind.partnerAnswers["41"] = mapOf(1L to listOf(13L), 2L to listOf(21L))
        server.state.realMind.partnerAnswers["42"] = mapOf(1L to listOf(11L, 12L), 2L to listOf(21L))
        server.state.realMind.partnerAnswers["43"] = mapOf(1L to listOf(13L), 2L to listOf(22L))

        // The user is fetched from the server's "me" endpoint with a separate plain OkHttp client,
        // then decoded as in the prompt test. The view model thus sees the signed-in user.
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val viewModel = RealMindRecommendViewModel(
            repository, partners,
            InAppMessageRepository(InAppMessageRemoteDataSource(retrofit.create(InAppMessageApi::class.java), ErrorHandler(), DefaultRetryPolicy())),
            Dispatchers.Default,
            fake<MeRepository> { if (it == "observeMe") flowOf(me) else error(it) },
        )

        // Collected on the main thread as the home tab does, while the load runs.
        val collecting = CoroutineScope(Dispatchers.Main.immediate + Job()).launch { viewModel.uiState.collect {} }
        // load() is called only after collection has started, so a collector is already active
        // when the state begins to change.
        viewModel.load()
        var waited = 0
        // Idles the main looper and sleeps 10 ms for up to 300 rounds, until an IdealState with
        // cards appears. On timeout the loop simply ends, and the cast below fails.
        while ((viewModel.uiState.value as? RecommendState.IdealState)?.cards.isNullOrEmpty() && waited++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The state is still readable from uiState.value after collection is cancelled.
        collecting.cancel()

        // The partners come in once the partner repository holds them.
        val state = viewModel.uiState.value as RecommendState.IdealState
        // Every card is cast to NormalPartner, so any other card type fails the test.
        val cards = state.cards.map { it as RecommendState.IdealState.PartnerCard.NormalPartner }
        // Cards are ordered by shared-answer count, highest first, with Yui's zero excluded, as
        // traced above.
        assertEquals(listOf("Rin" to 3, "Mio" to 1), cards.map { it.nickname to it.realMindCount })
        assertEquals(3, state.remainingFreeLikeCount)
    }
}
