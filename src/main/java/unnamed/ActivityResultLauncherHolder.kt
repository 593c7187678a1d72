/*
 * Wraps a settable EventHandler, forwarding launch to handle and unregister to reset.
 */
package unnamed

/**
 * Holds an [EventHandler] that is set after construction. Launching or
 * unregistering before it has been set throws [IllegalStateException].
 */
class ActivityResultLauncherHolder<I> {

    private var launcher: EventHandler<I>? = null

    fun launch(input: I, options: LaunchOptions?) = launcher?.handle(input, options)
        ?: error("Launcher has not been initialized")

    /**
     * Passing null returns the holder to the state where launch and unregister throw.
     */
    fun setLauncher(launcher: EventHandler<I>?) {
        this.launcher = launcher
    }

    fun unregister() {
        this.launcher?.reset() ?: error("Launcher has not been initialized")
    }

}
