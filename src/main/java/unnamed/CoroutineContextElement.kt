/*
 * Declares a private class that extends BaseContextElement, implements ContextElementType and adds
 * no members.
 */
package unnamed

private class CoroutineContextElement : BaseContextElement(), ContextElementType
