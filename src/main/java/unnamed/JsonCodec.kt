/*
 * Writes the broker's request models (their @SerializedName keys) as JSON text with Gson.
 */
package unnamed

object JsonCodec {
    private val gson = com.google.gson.Gson()

    fun toJson(value: Any): String = gson.toJson(value)
}
