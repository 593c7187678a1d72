/*
 * Reads and writes the call stack's JSON messages (io.hce.message.models, the data-channel events)
 * with Gson. The models carry Moshi's @Json names, on fields and on enum constants; Moshi alone
 * (without kotlin-reflect) can't bind Kotlin classes, so Gson is given those names.
 */
package unnamed

import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.squareup.moshi.Json

class MessageCodec private constructor() {
    private val gson: Gson = GsonBuilder()
        .setFieldNamingStrategy(FieldNamingStrategy { field -> field.getAnnotation(Json::class.java)?.name ?: field.name })
        .registerTypeAdapterFactory(JsonNamedEnums)
        .create()

    fun encode(message: Any): String = gson.toJson(message)

    fun <T> decode(json: String, type: Class<T>): T = gson.fromJson(json, type)

    /** Enum constants by their @Json name, else their own name. */
    private object JsonNamedEnums : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            if (!raw.isEnum) return null
            val byName = raw.enumConstants.associateBy { constant ->
                raw.getField((constant as Enum<*>).name).getAnnotation(Json::class.java)?.name ?: constant.name
            }
            val names = byName.entries.associate { (name, constant) -> constant to name }
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) out.nullValue() else out.value(names[value])
                }

                @Suppress("UNCHECKED_CAST")
                override fun read(reader: JsonReader): T? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    return byName[reader.nextString()] as T?
                }
            }
        }
    }

    companion object {
        val instance = MessageCodec()
    }
}
