/*
 * Keeps Callback2 listeners in insertion order and runs all of them on notify.
 */
package unnamed

class ListenerRegistry {
    private val listeners = ArrayList<Callback2>()


    fun addListener(listener: Callback2) {
        listeners.add(listener)
    }

    fun notifyListeners() {
        listeners.run {
            // Walking backward calls the newest listener first. A listener that removes itself
            // while running leaves the lower indices intact.
            for (i in lastIndex downTo 0) {
                get(i).run()
            }
        }
    }

    fun removeListener(listener: Callback2) {
        listeners.remove(listener)
    }
}
