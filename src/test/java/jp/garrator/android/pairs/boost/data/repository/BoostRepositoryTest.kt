// The boost status that the top screen's boost alarm rests on (BoostRepository over BoostClient and
// the API stand-in): a boost used runs at once, the stock it leaves shows only after the next status
// fetch, and a second boost while one runs is refused with the stored status kept.
package jp.garrator.android.pairs.boost.data.repository

import java.lang.reflect.Proxy
import jp.garrator.android.pairs.boost.data.client.BoostClient
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.BoostService
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class BoostRepositoryTest {
    private val server = ApiStandIn().start()
    private val retrofit = SessionModule(ApiEndpointSetting.environments().first()).provideRetrofit(OkHttpClient())

    // The status calls store no partner: any call to the partner source fails the test.
    private val partners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PartnerDataSource::class.java)) { _, method, _ ->
        error("unexpected ${method.name}")
    } as PartnerDataSource

    @After
    fun close() = server.stop()

    @Test
    fun aUsedBoostRunsAndItsStockShowsAfterTheNextStatusFetch() = runBlocking {
        server.state.signIn("Hanako", "F", "1995-04-01")
        server.state.boostStock = 2
        val repository = BoostRepository(BoostClient(retrofit.create(BoostService::class.java), ErrorHandler()), partners)

        assertEquals(BoostUsage.NOT_BOOSTING_NO_EXPERIENCE, repository.fetchStatus().getOrThrow().boostUsage)
        assertEquals(2, repository.observeBoostStockOrNull().first())

        val used = repository.use().getOrThrow()
        assertEquals(BoostUsage.BOOSTING, used.boostUsage)
        assertEquals(1, used.stockItemCount)
        assertEquals(2, repository.observeBoostStockOrNull().first())

        assertEquals(BoostUsage.BOOSTING, repository.fetchStatus().getOrThrow().boostUsage)
        assertEquals(1, repository.observeBoostStockOrNull().first())

        assertTrue(repository.use().isFailure)
        assertEquals(1, repository.observeBoostStockOrNull().first())
    }
}
