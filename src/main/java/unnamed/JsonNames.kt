/*
 * kotlinx.serialization's JSON elements and builders under the names that the request bodies are
 * built with: Iv1 is JsonElement, nw1 JsonObject, pw1 the object builder (b puts an element, a
 * builds), Kv1 the builder calls (e puts a string, d a number, f an array that its block fills, b
 * adds to such an array an object that its block fills) and Lv1 the primitives (c of a string, b
 * of a number). The library makes its own builders only inside buildJsonObject and buildJsonArray,
 * so pw1 and Kv1.ArrayBuilder keep their entries and hand them to JsonObject and JsonArray.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

typealias Iv1 = JsonElement
typealias nw1 = JsonObject

class pw1 {
    private val content = LinkedHashMap<String, JsonElement>()

    fun b(key: String, element: JsonElement): JsonElement? = content.put(key, element)

    fun a(): JsonObject = JsonObject(content)
}

object Kv1 {
    class ArrayBuilder {
        internal val content = ArrayList<JsonElement>()
    }

    fun e(builder: pw1, key: String, value: String?): JsonElement? = builder.b(key, JsonPrimitive(value))

    fun d(builder: pw1, key: String, value: Number?): JsonElement? = builder.b(key, JsonPrimitive(value))

    fun f(builder: pw1, key: String, block: (ArrayBuilder) -> Unit): JsonElement? =
        builder.b(key, JsonArray(ArrayBuilder().also(block).content))

    fun b(builder: ArrayBuilder, block: (pw1) -> Unit): Boolean = builder.content.add(pw1().also(block).a())
}

object Lv1 {
    fun c(value: String?): JsonPrimitive = JsonPrimitive(value)

    fun b(value: Number?): JsonPrimitive = JsonPrimitive(value)
}
