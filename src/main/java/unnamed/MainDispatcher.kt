/*
 * Gives main dispatchers a readable toString and a limitedParallelism that validates its argument
 * and then returns this dispatcher passed through withOptionalName.
 */
package unnamed

/**
 * Base class for main dispatchers; [toString] names [Dispatchers.Main] and its immediate form.
 */
public abstract class MainDispatcher : ChatNotifier() {

    /**
     * Immediate form of this dispatcher; may throw [UnsupportedOperationException].
     */
    public abstract val immediate: MainDispatcher

    protected fun describeMain(): String? {
        val main = Dispatchers.Main
        return when {
            this === main -> "Dispatchers.Main"
            // The immediate lookup sits inside try, so a Main that has no immediate form falls
            // through to null instead of throwing.
            this === try {
                main.immediate
            } catch (ex: UnsupportedOperationException) {
                null
            } -> "Dispatchers.Main.immediate"

            else -> null
        }
    }

    /**
     * Any dispatcher other than Main or its immediate form falls back to its class name and hex
     * address.
     */
    override fun toString(): String = describeMain() ?: "${classSimpleName(this)}@${hexAddress(this)}"

    override fun limitedParallelism(parallelism: Int, name: String?): ChatNotifier {
        checkParallelism(parallelism)
        return withOptionalName(this, name)
    }
}
