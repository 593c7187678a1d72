// The partners who asked the user for photos, through PhotoRequestClient (GET user_photo_request on the
// API stand-in) and PhotoRequestRepository: newest request first, a blocked partner left out, and the
// partners shown saved to the partner store for the screen to read.
package jp.garrator.android.pairs.photo.request.infra

import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.photo.request.infra.client.PhotoRequestClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStandIn
import unnamed.ApiEndpointSetting
import unnamed.ErrorHandler
import unnamed.OkHttpClient
import unnamed.PartnerDataSource
import unnamed.SessionModule
import unnamed.UserPhotoApi

@RunWith(RobolectricTestRunner::class)
class PhotoRequestRepositoryTest {
    private val server = ApiStandIn().start()
    private val module = SessionModule(ApiEndpointSetting.environments().first())

    /** The partner store: only savePartners is asked for here, and what it is given is kept. */
    private val saved = mutableListOf<Partner>()
    private val partners = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PartnerDataSource::class.java)) { _, method, args ->
        check(method.name == "savePartners") { "unused: ${method.name}" }
        @Suppress("UNCHECKED_CAST")
        saved += args[0] as List<Partner>
        Unit
    } as PartnerDataSource

    @After
    fun stop() = server.stop()

    @Test
    fun thePartnersWhoAskedForPhotosAreListedAndSaved() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        val now = ZonedDateTime.now()
        server.state.partners += listOf(
            ApiStandIn.Partner("42", "Ren", "M", 31, photoRequestedAt = now.minusHours(2)),
            ApiStandIn.Partner("43", "Sou", "M", 29, photoRequestedAt = now.minusHours(1)),
            ApiStandIn.Partner("44", "Kai", "M", 33, photoRequestedAt = now, blocked = true),
            ApiStandIn.Partner("45", "Yu", "M", 27),
        )
        val retrofit = module.provideRetrofit(OkHttpClient())
        val repository = PhotoRequestRepository(
            PhotoRequestClient(retrofit.create(UserPhotoApi::class.java), ErrorHandler()),
            partners,
        )

        val shown = repository.fetchPhotoRequestUsers(0, 10).getOrThrow()
        assertEquals(listOf("Sou", "Ren"), shown.map { it.nickname })
        assertEquals(listOf("43", "42"), saved.map { it.id })
    }
}
