/*
 * Base for back handlers: subclasses handle the back press and may react to the start, progress
 * and cancellation of a back gesture. An enabled flag with a change listener lets the owner decide
 * whether to dispatch to it.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * コンストラクタ引数で指定した値が有効状態の最初の値になる
 */
abstract class BackCallback(
    /**
     * コンストラクタ引数で指定した値が有効状態の最初の値になる
     */
    private var enabled: Boolean,
) {
    /**
     * This list is copy-on-write, so cancelAll iterates a snapshot, and a cancel() that removes
     * itself does not disturb the loop.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * 有効状態変更のコールバック
     */
    var enabledChangedCallback: (() -> Unit)? = null

    abstract fun handleOnBackPressed()

    internal fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    internal fun cancelAll() {
        cancellables.forEach { it.cancel() }
    }

    internal fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }

    /**
     * 有効状態
     */
    val isEnabled
        get() = enabled

    /**
     * 有効状態を変更する
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // The listener fires on every call, even when the value is unchanged.
        enabledChangedCallback?.invoke()
    }

    /**
     * Back Eventが始まった際に呼び出される
     */
    open fun onBackStarted(backEvent: BackEvent) {
    }

    /**
     * Back Eventが進行している際に呼び出される
     */
    open fun onBackProgressed(backEvent: BackEvent) {
    }

    /**
     * Back Eventがキャンセルされた際に呼び出される。
     */
    open fun onBackCancelled() {
    }
}
