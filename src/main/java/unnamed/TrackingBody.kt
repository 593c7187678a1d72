/*
 * Wraps OkHttp response and request bodies in CountingResponseBody and ProgressRequestBody. Each
 * wrapper gets the original body as contentBody, along with the given EntryAppender and
 * attributes.
 */
package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody

fun ResponseBody.wrapResponseBody(
    counter: EntryAppender,
    attributes: Attributes
): okhttp3.ResponseBody {
    return CountingResponseBody(
        contentBody = this,
        entryAppender = counter,
        attributes = attributes
    )
}

fun RequestBody.wrapRequestBody(counter: EntryAppender, attributes: Attributes): okhttp3.RequestBody {
    return ProgressRequestBody(
        contentBody = this,
        entryAppender = counter,
        attributes = attributes
    )
}
