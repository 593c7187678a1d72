/*
 * Contract for looking up string parameters one key at a time or all together.
 */
package unnamed

interface StringParamSource {
    fun getValue(key: String): String?

    fun getValues(): Map<String, String>
}
