/*
 * Transformer that yields an OkHttp URL's text through toString and never reads the decode
 * options.
 */
package unnamed

import okhttp3.HttpUrl

// Maps an OkHttp [HttpUrl] to its string form.
class HttpUrlToStringMapper : Transformer<HttpUrl, String> {

    override fun transform(
        data: HttpUrl,
        options: DecodeOptions
    ): String {
        return data.toString()
    }
}
