/*
 * Exposes a single Boolean flag wrapped in an ObservableValue.
 */
package unnamed

interface FlagProvider {

    val flag: ObservableValue<Boolean>
}
