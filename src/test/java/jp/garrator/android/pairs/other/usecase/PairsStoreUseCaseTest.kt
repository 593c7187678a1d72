// The Pairs store (PairsStoreUseCase over its repository and client, on the API stand-in): a man's
// read-mark catalogs start with the premium one; an exchange spends the catalog's points and adds
// to the item's stock, and one that the balance doesn't cover fails and changes nothing; an item
// asked for from an empty category is a failure.
package jp.garrator.android.pairs.other.usecase

import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.other.data.PairsStoreClient
import jp.garrator.android.pairs.other.domain.PairsStoreRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import standin.api.PairsStore
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.MeRepository
import unnamed.OkHttpClient
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class PairsStoreUseCaseTest {
    private val server = ApiStandIn().start()
    private val environment = ApiEndpointSetting.environments().first()

    @After
    fun stop() = server.stop()

    private fun store(): PairsStoreUseCase {
        server.state.signIn("Taro", "M", "1994-04-01")
        server.state.store.pointBalance = 300
        server.state.store.items += PairsStore.Item("read_mark", "read_mark", listOf(PairsStore.Catalog("rm5", 5, 200)))
        val me = Json { ignoreUnknownKeys = true }.decodeFromString(
            MeResponse.serializer(),
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl + "me").build()).execute().body!!.string(),
        ).toMeSchema().toMe()
        val meRepository = Proxy.newProxyInstance(MeRepository::class.java.classLoader, arrayOf(MeRepository::class.java)) { _, method, _ ->
            if (method.name == "reloadMe-IoAF18A") me else throw UnsupportedOperationException(method.name)
        } as MeRepository
        val retrofit = SessionModule(environment).provideRetrofit(OkHttpClient())
        return PairsStoreUseCase(
            environment, meRepository,
            PairsStoreRepository(PairsStoreClient(ErrorHandler(), retrofit.create(PairsStoreClient.StoreService::class.java))),
        )
    }

    @Test
    fun theReadMarkCatalogsAndAnExchange() = runBlocking {
        val store = store()
        assertEquals(listOf("premium", "rm5"), store.fetchReadMarkCatalogs().getOrThrow().map { it.id })

        val after = store.exchangePoints("rm5", PageViewLogSourceKey.OTHER, 200).getOrThrow()
        assertEquals(100, after.pointBalance)
        assertEquals(5, after.stocks.readMark)

        // 100 points left: a second exchange fails and the stocks stay.
        assertTrue(store.exchangePoints("rm5", PageViewLogSourceKey.OTHER, 200).isFailure)
        assertEquals(5, store.fetchStoreItemStocks().getOrThrow().stocks.readMark)

        // A category with nothing on offer is a failure, not a throw.
        assertTrue(store.fetchStoreItem("group_call_ticket").isFailure)
    }
}
