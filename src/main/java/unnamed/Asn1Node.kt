/*
 * Builds DER byte encodings for a few ASN.1 node kinds: sequences, octet strings, null and object
 * identifiers. Each node supplies a tag byte and a value, and delegates encodeLength and encode to
 * the shared companion, which writes the tag, then the length, then the value. A sequence's value
 * is the concatenation of its children's full encodings, so a nested tree is encoded bottom-up as
 * it is constructed.
 */
package unnamed

/**
 * A class representing an ASN1 data structure
 */
public sealed interface Asn1Node {
    /**
     * The tag as defined by the DER specification
     */
    val tag: Byte

    /**
     * The encoded node value (in a byte array)
     */
    val value: ByteArray

    /**
     * Returns the length of the encoded data as a byte array
     */
    fun encodeLength(): ByteArray

    /**
     * Returns the DER encoding of this node
     */
    fun encode(): ByteArray

    companion object Asn1Encoding {
        fun encode(node: Asn1Node): ByteArray {
            return byteArrayOf(node.tag, *node.encodeLength(), *node.value)
        }

        /**
         * Values under 128 bytes use a single length byte, so size 5 gives 0x05. Larger values use
         * 0x80 ORed with the count of bytes from ByteUtils.intToBytes, followed by those bytes;
         * two bytes give the prefix 0x82.
         */
        fun encodeLength(node: Asn1Node): ByteArray =
            if (node.value.size < 128) {
                byteArrayOf(node.value.size.toByte())
            } else {
                // Long form: a byte with the high bit set holding the number of length bytes, then the length bytes
                val minimalEncoding: ByteArray = node.value.size.intToBytes()
                byteArrayOf(minimalEncoding.size.or(0x80).toByte()) + minimalEncoding
            }
    }

    open class Asn1Sequence(vararg nodes: Asn1Node) : Asn1Node {

        override val tag: Byte = 0x30

        /**
         * Children are encoded once, at construction, in argument order. An empty sequence has an
         * empty value and encodes as 0x30 0x00.
         */
        override val value: ByteArray = nodes.fold(ByteArray(0)) {
                acc: ByteArray, node: Asn1Node ->
            acc + node.encode()
        }

        override fun encodeLength(): ByteArray = Asn1Encoding.encodeLength(this)

        override fun encode(): ByteArray = Asn1Encoding.encode(this)
    }


    data class OctetString(override val value: ByteArray) : Asn1Node {
        override val tag: Byte
            get() = 0x04

        override fun encodeLength(): ByteArray = Asn1Encoding.encodeLength(this)

        override fun encode(): ByteArray = Asn1Encoding.encode(this)
    }

    object Asn1Null : Asn1Node {
        override val tag: Byte
            get() = 0x05

        /**
         * Always empty, so this node always encodes as 0x05 0x00.
         */
        override val value: ByteArray
            get() = ByteArray(0)

        override fun encodeLength(): ByteArray = Asn1Encoding.encodeLength(this)

        override fun encode(): ByteArray = Asn1Encoding.encode(this)
    }

    data class ObjectIdentifier(
       private val rawValues: IntArray
    ) : Asn1Node {
        override val tag: Byte
            get() = 0x06

        override val value: ByteArray
            get() = contents

        private val contents: ByteArray

        init {
            // Packs the first two values into one byte as 40 * first + second, so 1.2 gives 42
            // (0x2A). Fewer than two values make the indexing throw.
            val firstTwoOidBytes = byteArrayOf((rawValues[0].times(40)).plus(rawValues[1]).toByte())
            // Each later value becomes base-128 digits, most significant first, with the high bit
            // set on every byte but the last; 840 gives 0x86 0x48.
            val valueToEncode: List<ByteArray> = rawValues.drop(2).map { newValue: Int ->
                var inputValue: Int = newValue
                var result: ByteArray = byteArrayOf(inputValue.and(0x7F).toByte()) // Push the lower 7 bits onto the array
                while (inputValue.ushr(7) > 0) {
                    // While there are more things to compute
                    inputValue = inputValue.ushr(7)
                    result = byteArrayOf(inputValue.and(0x7F).or(0x80).toByte()) + result
                }
                result
            }
            // reduce throws on an empty list, so the array needs at least three values.
            val encodedValue: ByteArray = valueToEncode.reduce { acc, bytes -> acc + bytes }
            // The OID encoding is as follows: take the first 2 values and encode as one byte: 40 * val1 + val2, then encode each other value as per the algorithm above.
            contents = byteArrayOf(*firstTwoOidBytes, *encodedValue)
        }

        override fun encodeLength(): ByteArray = Asn1Encoding.encodeLength(this)

        override fun encode(): ByteArray = Asn1Encoding.encode(this)
    }
}
