/*
 * Groups three Target-typed members that implementers must supply together.
 */
package unnamed

interface TargetHolder<Target> {
    val animationSpec: TypedHolder<Target>

    val valueProvider: OperationChain<Target>

    val vectorizer: PropertyAccessor<Target, *>
}
