/*
 * A key/value token with a validity check; the companion exposes TokenSources.DEFAULT as provider.
 */
package unnamed

interface TokenSource {

    fun isValid(): Boolean
    val key: String
    val value: String

    companion object {

        val provider: TokenSource

        init {
            provider = TokenSources.DEFAULT
        }

    }

}
