/*
 * Converts an OkHttp response body into a T by passing the stored deserializer and the body to the
 * Format's decode.
 */
package unnamed

import java.io.IOException
import okhttp3.ResponseBody

class ResponseBodyConverter<T>(
    loader: ValueDeserializer<T>,
    private val serializer: Format,
) : Converter<ResponseBody, T> {

    private val loader = loader

    @Throws(IOException::class)
    override fun convert(value: ResponseBody) = serializer.decode(loader, value)

}
