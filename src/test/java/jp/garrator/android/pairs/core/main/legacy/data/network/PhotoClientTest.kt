// A photo upload over HTTP: PhotoClient encodes the bitmap with its type's key into the request
// body, the API stand-in keeps it, and the answer's uri comes back as the Photo.
package jp.garrator.android.pairs.core.main.legacy.data.network

import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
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
import unnamed.Photo
import unnamed.SessionModule

@RunWith(RobolectricTestRunner::class)
class PhotoClientTest {
    private val server = ApiStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun theBitmapIsPostedUnderItsTypesKeyAndTheUploadedUriComesBack() = runBlocking {
        server.state.signIn("Aki", "F", "1995-04-01")
        val module = SessionModule(ApiEndpointSetting.environments().first())
        val retrofit = module.provideRetrofit(OkHttpClient())
        val client = PhotoClient(retrofit.create(PhotoClient.PhotoService::class.java), module.provideExceptionMapper())

        val photo = client.upload(PhotoType.USER_SUB, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).getOrThrow()

        val uploaded = server.state.photos.single()
        assertEquals(Photo(uploaded.uri), photo)
        assertEquals("user_sub", uploaded.imageType)
        assertTrue(uploaded.bytes.isNotEmpty())
    }
}
