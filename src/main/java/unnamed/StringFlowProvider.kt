/*
 * Declares a source that exposes a stream of string values.
 */
package unnamed

interface StringFlowProvider {
    fun flow(): ValueStream<String>
}
