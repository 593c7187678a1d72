/*
 * Defines a named, reversible string transform. The pair helpers run one direction and bundle both
 * forms with the encoding that produced them.
 */
package unnamed

interface Encoding2 {
    val name: String
    fun encode(decoded: String): String
    fun decode(encoded: String): String
    fun encodeToPair(decoded: String): Encodable = Encodable(decoded, encode(decoded), this)
    fun decodeToPair(encoded: String): Encodable = Encodable(decode(encoded), encoded, this)

    companion object EncodingHolder {
        val noEncoding: Encoding2
            get() = NO_ENCODING
        // Identity encoding: both directions return their input unchanged.
        private val NO_ENCODING = object : Encoding2 {
            override val name: String = "(no encoding)"
            override fun encode(decoded: String): String = decoded
            override fun decode(encoded: String): String = encoded
        }
    }

}
