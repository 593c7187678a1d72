/*
 * Builds element names for TaggedCodec by joining each element name onto its parent tag, so nested
 * fields get qualified names. Subclasses decide the separator through joinNames, and currentPath
 * renders the tag stack as a dotted path.
 */
package unnamed

abstract class SerialNameBuilder : TaggedCodec<String>() {

    protected open fun elementName(descriptor: SerialDescriptor, index: Int): String {
        return descriptor.getElementName(index)
    }

    protected final override fun SerialDescriptor.tagFor(
        index: Int
    ): String {
        val nestedName = elementName(this, index)
        return composeNestedName(nestedName)
    }

    protected fun composeNestedName(nestedName: String): String {
        // At the root there is no parent, so joinNames gets an empty parentName.
        val parentName = parentTagOrNull().orEmpty()
        return joinNames(
            parentName = parentName,
            childName = nestedName
        )
    }

    protected fun currentPath(): String {
        // An empty stack gives "$"; tags a and b give "$.a.b".
        return tagStack().takeIf { it.isNotEmpty() }?.joinToString(
            separator = ".",
            prefix = "$."
        ) ?: "$"
    }

    protected abstract fun joinNames(
        parentName: String,
        childName: String
    ): String
}
