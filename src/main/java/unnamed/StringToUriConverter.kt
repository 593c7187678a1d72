/*
 * A Transformer that parses a String into a Uri and ignores the decode options.
 */
package unnamed

import android.net.Uri

class StringToUriConverter : Transformer<String, Uri> {
    override fun transform(value: String, options: DecodeOptions): Uri {
        return Uri.parse(value)
    }
}
