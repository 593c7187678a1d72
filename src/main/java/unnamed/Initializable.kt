/*
 * Contract for types that expose a single no-argument initialize() call.
 */
package unnamed

interface Initializable {
  fun initialize()
}
