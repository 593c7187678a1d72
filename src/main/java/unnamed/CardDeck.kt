/*
 * Adapts a list of key-and-PlayerController pairs to Buffer2. It matches items to controllers
 * through contentKey and mostly acts on the first controller that is not playing.
 */
package unnamed

internal class CardDeck<T>(
    cardControllers: List<Pair<Any?, PlayerController>>,
    private val setting: CardStackSetting,
    private val contentKey: (T) -> Any?,
) : Buffer2<T> {
    private val controllers = cardControllers

    override val cursor: CardStackSetting
        get() = setting

    override fun clear() {
        if (setting.swipeMethod.canSwipeManually()) {
            controllers.find { !it.second.isPlaying() }?.second?.setLooping(false)
        }
    }

    /**
     * Returns the item only when the first non-playing controller's key equals contentKey(item).
     * Otherwise it returns null, including when every controller is playing.
     */
    override fun push(item: T): T? = controllers
        .find { !it.second.isPlaying() }
        ?.takeIf { it.first == contentKey(item) }
        ?.let { item }

    override fun lookup(item: T): PlayerController? = controllers
        .find { controller -> controller.first == contentKey(item) }
        ?.second

    override fun isEmpty(): Boolean = controllers.find { !it.second.isPlaying() } == null

    /**
     * Rewinds the last playing controller in list order.
     */
    override fun rewind() {
        controllers
            .findLast { it.second.isPlaying() }
            ?.second?.rewind()
    }

    override fun release() {
        if (setting.swipeMethod.canSwipeManually()) {
            controllers
                .find { !it.second.isPlaying() }
                ?.second?.setMuted(false)
        }
    }
}
