/*
 * A key with an optional Long value, and the Boolean constructor stores true as 1 and false as 0.
 */
package unnamed

data class Preference(
    val key: String,
    val value: Long?
) {
    constructor(key: String, value: Boolean) : this(
        key = key,
        value = if (value) 1L else 0L
    )
}
