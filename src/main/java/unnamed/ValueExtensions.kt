/*
 * Shorthand for filling JSON-like arrays and maps. Nullable primitives pass through the json
 * converters before being added, and nested helpers run the action on a fresh builder and add its
 * result.
 */
package unnamed

fun ArrayBuilder.addNumber(value: Number?) =
    add(jsonNumber(value))

fun ArrayBuilder.addBuilt(builderAction: ElementMapBuilder.() -> Unit) =
    add(ElementMapBuilder().apply(builderAction).snapshot())

fun ElementMapBuilder.putBoolean(key: String, value: Boolean?) =
    put(key, jsonBoolean(value))

fun ElementMapBuilder.putNumber(key: String, value: Number?) =
    put(key, jsonNumber(value))

fun ElementMapBuilder.putString(key: String, value: String?) =
    put(key, jsonString(value))

/**
 * Nested arrays are finished with build(), while nested maps are finished with snapshot().
 */
fun ElementMapBuilder.putBuiltValue(key: String, builderAction: ArrayBuilder.() -> Unit) =
    put(key, ArrayBuilder().apply(builderAction).build())

fun ElementMapBuilder.putBuiltObject(key: String, builderAction: ElementMapBuilder.() -> Unit) =
    put(key, ElementMapBuilder().apply(builderAction).snapshot())
