/*
 * Declares a component lifecycle of initialize, pause and destroy, plus listener and container
 * access.
 */
package unnamed

interface ManagedComponent {
    fun initialize()

    fun pause()

    fun destroy()

    fun setListener(listener: FakeLoginInfo)

    fun getContainer(): Environment2
}
