/*
 * Adapts a plain callback into a scheduled task: every read of duration runs the action again and
 * reports -1.
 */
package unnamed

@Suppress("LongParameterList")
class ActionTask(
    @JvmField val action: () -> Unit,
    @JvmField val label: String,
    @JvmField val isRepeatable: Boolean,
    name: String,
    enabled: Boolean,
) : ScheduledTask(name, enabled) {
    override val duration: Long
        get() {
            action()
            return -1
        }
}
