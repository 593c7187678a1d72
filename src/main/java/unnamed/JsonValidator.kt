/*
 * Reports whether a string parses as a JSON object. An empty string returns false at once, and any
 * exception thrown by JSONObject's constructor also yields false.
 */
package unnamed

import org.json.JSONObject

class JsonValidator {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.length == 0) {
                return false
            }
            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
