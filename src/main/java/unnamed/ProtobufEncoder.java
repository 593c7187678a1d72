/*
 * Encodes an object to bytes with one shared encoder, built once when the class loads, from
 * ProtobufConfig.CONFIGURATOR.
 */
package unnamed;

public abstract class ProtobufEncoder {
    private static final com.google.firebase.encoders.proto.e ENCODER = com.google.firebase.encoders.proto.e.a()
            .d(ProtobufConfig.CONFIGURATOR).c();

    private ProtobufEncoder() {
    }

    public static byte[] encode(Object obj) {
        return ENCODER.c(obj);
    }

    public abstract Event getEvent();
}
