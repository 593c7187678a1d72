/*
 * Creates a ResultHandler for a given environment, always as a LineLoginLauncher.
 */
package unnamed

class InteractorFactory {

    fun create(environment: Environment2): ResultHandler {
        return LineLoginLauncher(environment)
    }
}
