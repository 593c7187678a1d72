/*
 * The app's log: debug, info, warning and error lines and caught throwables, handed to Timber and
 * so to every tree planted at the start (in a release build, the crash reporter's tree). A value
 * may be a message or a throwable; tag gives a log whose lines carry that tag.
 */
package unnamed

import timber.log.Timber

object Logger {
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun tag(tag: String): Tagged = Tagged(tag)

    fun d(value: Any?) = debug(value)

    fun debug(value: Any?) = when (value) {
        is Throwable -> Timber.d(value)
        else -> Timber.d(value.toString())
    }

    fun log(value: Any?) = debug(value)

    fun info(value: Any?) = Timber.i(value.toString())

    fun w(value: Any?) = warning(value)

    fun warn(value: Any?) = warning(value)

    fun warning(value: Any?) = when (value) {
        is Throwable -> Timber.w(value)
        else -> Timber.w(value.toString())
    }

    fun e(throwable: Throwable?, message: String? = null) = Timber.e(throwable, message)

    fun error(value: Any?) = when (value) {
        is Throwable -> Timber.e(value)
        else -> Timber.e(value.toString())
    }

    fun logError(value: Any?) = error(value)

    fun logException(throwable: Throwable) = Timber.e(throwable)

    // The base of the trees that are planted in the log
    abstract class Tree : Timber.Tree()

    class Tagged(private val tag: String) {
        fun log(value: Any?) = Timber.tag(tag).d(value.toString())

        fun error(value: Any?) = Timber.tag(tag).e(value.toString())
    }
}
