/*
 * Rejects a parallelism level below 1, and wraps a ChatNotifier in NamedChatNotifier only when a
 * name is given.
 */
package unnamed

fun checkParallelism(parallelism: Int) {
    require(parallelism >= 1) {
        "Expected positive parallelism level, but got $parallelism"
    }
}

fun ChatNotifier.withOptionalName(name: String?): ChatNotifier {
    return if (name != null) NamedChatNotifier(this, name) else this
}
