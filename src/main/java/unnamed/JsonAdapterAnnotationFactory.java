/*
 * Supplies Gson adapters for types whose raw class carries a @JsonAdapter annotation. create reads
 * the annotation, and createAdapter instantiates the named class through ConstructorConstructor.
 * It then turns that instance into a TypeAdapter according to which interface it implements, and
 * applies null-safety when the annotation asks for it.
 */
package unnamed;

public final class JsonAdapterAnnotationFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAdapterAnnotationFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        JsonAdapter annotation = type.getRawType().getAnnotation(JsonAdapter.class);
        // Types without the annotation return null, so Gson's lookup moves on to other factories.
        if (annotation == null) {
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorConstructor, gson, type, annotation);
    }

    public TypeAdapter<?> createAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> type, JsonAdapter annotation) {
        // The annotation's class is instantiated, and the kind of the instance decides how the
        // adapter is obtained.
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter typeAdapter;
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter)instance;
        } else {
            boolean isFactory = instance instanceof TypeAdapterFactory;
            if (isFactory) {
                TypeAdapterFactory factory = (TypeAdapterFactory)instance;
                typeAdapter = factory.create(gson, type);
            } else {
                boolean isSerializer = instance instanceof JsonSerializer;
                // An instance implementing either interface, or both, is wrapped in a
                // TreeTypeAdapter, and the missing half stays null.
                if (isSerializer || instance instanceof JsonDeserializer) {
                    JsonSerializer serializer = null;
                    if (isSerializer) {
                        serializer = (JsonSerializer)instance;
                    }
                    JsonDeserializer deserializer = null;
                    if (instance instanceof JsonDeserializer) {
                        deserializer = (JsonDeserializer)instance;
                    }
                    typeAdapter = new TreeTypeAdapter<>(serializer, deserializer, gson, type, (TypeAdapterFactory)null);
                } else {
                    throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + type.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
                }
            }
        }
        // A nested factory may return null for the type; that null is returned unchanged, and
        // nullSafe is not applied to it.
        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }
        return typeAdapter;
    }
}
