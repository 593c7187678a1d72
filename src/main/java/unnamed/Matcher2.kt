/*
 * Declares a test of a Size3 value together with a separate query of whether the matcher is
 * enabled.
 */
package unnamed

interface Matcher2 {

    fun matches(level: Size3): Boolean

    fun isEnabled(): Boolean
}
