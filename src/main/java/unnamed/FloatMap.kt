/*
 * Collects Float values by identifier; putting an existing identifier overwrites its value.
 */
package unnamed

class FloatMap<T> {
    private val map = mutableMapOf<T, Float>()
    fun put(identifier: T, value: Float) {
        map[identifier] = value
    }

    fun getMap(): Map<T, Float> = map
}
