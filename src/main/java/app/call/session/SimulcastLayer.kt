/*
 * Lists the two named simulcast layers, each with a lowercase label.
 */
package app.call.session

enum class SimulcastLayer(val label: String) {
    MID("mid"),
    LOW("low")
}
