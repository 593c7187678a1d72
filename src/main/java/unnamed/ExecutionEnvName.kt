/*
 * Equality follows the wrapped name, and toString formats the name under the exec-env label.
 */
package unnamed

data class ExecutionEnvName(private val name: String) {
    override fun toString(): String = "exec-env".formatEntry(name)
}
