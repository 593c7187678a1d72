/*
 * Shorthand for filling JSON-like arrays and maps. Nullable primitives are added as JSON
 * primitives (null as JSON null), and nested helpers run the action on a fresh builder and add its
 * result.
 */
package unnamed

import kotlinx.serialization.json.JsonPrimitive

fun ArrayBuilder.addNumber(value: Number?) =
    add(JsonPrimitive(value))

fun ArrayBuilder.addBuilt(builderAction: ElementMapBuilder.() -> Unit) =
    add(ElementMapBuilder().apply(builderAction).snapshot())

fun ElementMapBuilder.putBoolean(key: String, value: Boolean?) =
    put(key, JsonPrimitive(value))

fun ElementMapBuilder.putNumber(key: String, value: Number?) =
    put(key, JsonPrimitive(value))

fun ElementMapBuilder.putString(key: String, value: String?) =
    put(key, JsonPrimitive(value))

/**
 * Nested arrays are finished with build(), while nested maps are finished with snapshot().
 */
fun ElementMapBuilder.putBuiltValue(key: String, builderAction: ArrayBuilder.() -> Unit) =
    put(key, ArrayBuilder().apply(builderAction).build())

fun ElementMapBuilder.putBuiltObject(key: String, builderAction: ElementMapBuilder.() -> Unit) =
    put(key, ElementMapBuilder().apply(builderAction).snapshot())
