package unnamed

/**
 * Callbacks a component receives when it starts, stops and is destroyed.
 */
interface ComponentLifecycleListener {

    fun onStart()

    fun onStop()

    fun onDestroy()
}
