// The API clients' error path: a failed call whose body is the server's error becomes a PairsError
// that the screens branch on (by error code); any other failure reaches them unchanged.
package unnamed

import java.io.IOException
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ErrorHandlerTest {

    private fun httpError(status: Int, body: String) =
        HttpException(Response.error<Any>(status, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun serverErrorBecomesPairsError() {
        val mapped = ErrorHandler().mapException(httpError(400, """{"code": 4019, "message": "limit reached"}"""))
        assertEquals(PairsError(400, 4019, "limit reached"), mapped)
    }

    @Test
    fun otherFailuresPassUnchanged() {
        val offline = IOException("offline")
        assertSame(offline, ErrorHandler().mapException(offline))
        val notJson = httpError(502, "Bad Gateway")
        assertSame(notJson, ErrorHandler().mapException(notJson))
    }
}
