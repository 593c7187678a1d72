package unnamed

/**
 * Convert objects [Data] into [ByteArray] and reverse.
 */
public interface BytesCodec<Data> : TwoWayConverter2<Data, ByteArray> {
    /**
     * Encode value from object into bytes.
     */
    public fun encode(value: Data): ByteArray = convertBackward(value)

    /**
     * Decode value from bytes into object.
     */
    public fun decode(data: ByteArray): Data = convertForward(data)
}
