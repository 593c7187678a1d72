/*
 * Retrofit converter factory for protobuf messages. It accepts only request and response types
 * that are plain classes assignable to com.google.protobuf.K, and declines everything else by
 * returning null, which leaves those types to other factories. For responses it finds a parser by
 * reflection and pairs it with the stored extension registry in a ProtoResponseBodyConverter.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ProtoConverterFactory extends Converter.Factory {
    /**
     * Always null when built through create, the only public entry point.
     */
    private final com.google.protobuf.m extensionRegistry;

    private ProtoConverterFactory(com.google.protobuf.m registry) {
        extensionRegistry = registry;
    }

    public static ProtoConverterFactory create() {
        return new ProtoConverterFactory(null);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] annotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Parameterized and wildcard types are not Class instances, so they are declined.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!com.google.protobuf.K.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!com.google.protobuf.K.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        Class<? extends com.google.protobuf.K> cls = (Class<? extends com.google.protobuf.K>) type;
        MessageParser parser;
        try {
            // Looks for a static parser() declared on the message class itself; invoke(null) works
            // because the method is static.
            Method parserMethod = cls.getDeclaredMethod("parser");
            parser = (MessageParser) parserMethod.invoke(null);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException e) {
            try {
                // Fallback for classes without a usable parser(): the static PARSER field is read
                // instead.
                Field parserField = cls.getDeclaredField("PARSER");
                parser = (MessageParser) parserField.get(null);
            } catch (NoSuchFieldException | IllegalAccessException e2) {
                IllegalArgumentException exception
                        = new IllegalArgumentException(
                        "Found a protobuf message but "
                                + cls.getName()
                                + " had no parser() method or PARSER field."
                );
                exception.initCause(e2);
                throw exception;
            }
        }
        return new ProtoResponseBodyConverter<>(parser, extensionRegistry);
    }
}
