// The favourite flag's optimistic update (UserFavoriteUseCase, which the chat and the visitors' list use): the flag is
// saved locally before the server is asked, and written back when the server refuses, both ways.
package jp.garrator.android.pairs.approach.usecase

import java.lang.reflect.Proxy
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.infra.api.client.UserClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.SessionModule
import unnamed.UserRepository

@RunWith(RobolectricTestRunner::class)
class UserFavoriteUseCaseTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    /** The favourite flags that the use case saved, in order, when the server answers each call with [answer]. */
    private fun savedFlags(isFavorite: Boolean, answer: Result<Any>): Pair<Result<Unit>, List<Boolean>> {
        server.state.signIn("Aki", "F", "1995-04-01")
        server.state.partners += ApiStandIn.Partner("42", "Ren", "M", 31)
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val users = UserClient(module.provideRetrofit(OkHttpClient()).create(UserClient.UserService::class.java), module.provideExceptionMapper())
        val partner = runBlocking { users.fetchPartner("42").getOrThrow().detailPartner }
        val saved = mutableListOf<Boolean>()
        // A suspending member that returns a Result has its JVM name suffixed (fetchDetailPartner-…) and hands back the
        // Result's inner value: the partner itself, or the failure's inner form.
        val partners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PartnerDataSource::class.java)) { _, method, args ->
            when (method.name.substringBefore('-')) {
                "fetchDetailPartner" -> partner
                "savePartnerModel" -> saved.add((args[0] as PartnerModel).state.isFavorite).let { Unit }
                else -> error(method.name)
            }
        } as PartnerDataSource
        val server = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            if (method.name.substringBefore('-') in setOf("fetchPartnerSummary", "dismissPartner")) {
                Result::class.java.getMethod("unbox-impl").invoke(answer)
            } else {
                error(method.name)
            }
        } as UserRepository
        val result = runBlocking { UserFavoriteUseCase(server, partners).updateUserSetting(CoreUserType.ID("42"), isFavorite) }
        return result to saved
    }

    @Test
    fun aRefusedFavoriteIsTakenBackLocally() {
        val (result, saved) = savedFlags(true, Result.failure(IllegalStateException("refused")))
        assertTrue(result.isFailure)
        assertEquals(listOf(true, false), saved)
    }

    @Test
    fun aRefusedUnfavoriteIsPutBackLocally() {
        val (result, saved) = savedFlags(false, Result.failure(IllegalStateException("refused")))
        assertTrue(result.isFailure)
        assertEquals(listOf(false, true), saved)
    }
}
