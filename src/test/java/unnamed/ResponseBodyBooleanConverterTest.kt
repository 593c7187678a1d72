// ResponseBodyBooleanConverter reads the body as text: "true" in any case is true; anything else, "1" and an empty
// body included, is false.
package unnamed

import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class ResponseBodyBooleanConverterTest {

    private fun convert(text: String) = ResponseBodyBooleanConverter.INSTANCE.convert(text.toResponseBody())

    @Test
    fun onlyTrueInAnyCaseIsTrue() {
        assertEquals(true, convert("true"))
        assertEquals(true, convert("TRUE"))
        assertEquals(false, convert("1"))
        assertEquals(false, convert(""))
    }
}
