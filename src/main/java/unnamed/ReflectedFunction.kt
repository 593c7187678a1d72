/*
 * Adds infix, inline, external and operator flags to KCallable, and overrides isSuspend.
 */
package unnamed

interface ReflectedFunction<out R> : KCallable<R>, ResultMarker<R> {

    val isInfix: Boolean
    val isInline: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
