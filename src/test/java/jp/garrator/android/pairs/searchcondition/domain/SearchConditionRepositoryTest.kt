// The user's search condition against the API stand-in: an update is sent as the request and the
// server's answer comes back through the response's conversion with the same bounds and choices
// (the upper age bound stays the upper one); a failed server call is a failure, not a throw.
package jp.garrator.android.pairs.searchcondition.domain

import androidx.room.Room
import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient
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
import unnamed.ErrorHandler
import unnamed.MeRepository2
import unnamed.OkHttpClient
import unnamed.ProfileRepository
import unnamed.SearchConditionApi
import unnamed.SearchConditionMaster
import unnamed.SearchConditionMemoryDataSource
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class SearchConditionRepositoryTest {
    private val server = ApiStandIn().start()
    private val application = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(application, AppDatabase::class.java).allowMainThreadQueries().build()

    private val ages = (20L..40L step 5).map { SearchConditionAgeMaster(it, "$it", it) }
    private val smoking = (1L..3L).map { SearchConditionSmokingMaster(it, "s$it", it) }

    /** The Rx paths read neither the master repository nor the user: any call to them fails the test. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unused: ${method.name}") } as T

    private val repository = run {
        val e = emptyList<Nothing>()
        database.searchConditionMasterDao().applySearchConditionMaster(
            SearchConditionMaster(ages, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, e, smoking, e, e, e, e)
        )
        val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())
        SearchConditionRepository(
            unused<ProfileRepository>(), unused<MeRepository2>(),
            SearchConditionClient(ErrorHandler(), retrofit.create(SearchConditionApi::class.java)),
            SearchConditionMemoryDataSource(), SearchConditionPresetItemsMemoryDataSource(),
            database.searchConditionMasterDao(),
        )
    }

    private fun pick(master: jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType) =
        SearchConditionMasterSelection(master, MasterValueType.Normal)

    @After
    fun close() {
        server.stop()
        database.close()
    }

    @Test
    fun anUpdateComesBackWithTheSameBoundsAndChoices() {
        server.state.signIn("Taro", "M", "1990-01-01")
        val sent = SearchCondition(ageLower = pick(ages[1]), ageHigher = pick(ages[3]), smoking = listOf(pick(smoking[0]), pick(smoking[2])))

        val answer = repository.updateSearchCondition(Gender.Male, sent).blockingFirst()

        assertEquals(sent.ageLower, answer.ageLower)
        assertEquals(sent.ageHigher, answer.ageHigher)
        assertEquals(sent.smoking, answer.smoking)
        assertEquals(false, answer.isDefaultCondition)
        // Read again, the server's stored condition converts the same way.
        assertEquals(answer, repository.observeDefaultSearchCondition(Gender.Male).blockingFirst())
    }

    @Test
    fun aFailedServerCallIsAFailure() = runBlocking {
        // Nobody is signed in: the stand-in refuses, and the preset is neither deleted nor thrown.
        assertTrue(repository.deletePreset(1).isFailure)
    }
}
