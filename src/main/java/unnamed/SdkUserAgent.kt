/*
 * Builds a user-agent fragment from a "lang"/"kotlin" product name and the version. When extras is
 * non-empty, it appends a space and the extras rendered as AdditionalMetadata. Equality compares
 * version and extras.
 */
package unnamed

import aws.sdk.kotlin.runtime.http.AdditionalMetadata

class SdkUserAgent(
    private val version: String = LanguageVersion.CURRENT.toString(),
    private val extras: Map<String, String> = emptyMap(),
) {
    override fun toString(): String = buildString {
        append(ProductName("lang", "kotlin", version))
        if (extras.isNotEmpty()) {
            append(" ")
            val metadata = AdditionalMetadata(extras)
            append(metadata.toString())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkUserAgent) return false
        if (version != other.version) return false
        if (extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        // Combines exactly the two fields that equals compares, keeping hashing consistent with
        // equality.
        result = 31 * result + extras.hashCode()
        return result
    }
}
