/*
 * Builds a StackTraceElement for a suspended continuation from the DebugMetadata annotation on its
 * class, and returns null when the class has none. The line number comes from the continuation's
 * label field, read by reflection. The class name gets a module name prefix when one is resolved.
 */
package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

public fun getStackTraceElement(completion: BaseContinuationImpl): StackTraceElement? {
    val baseContinuationImpl = completion.javaClass.getAnnotation(DebugMetadata::class.java) ?: return null
    checkDebugMetadataVersion(1, baseContinuationImpl.version)

    // A label of 3 selects lineNumbers[2]. A label of 0, a non-Int value or any reflection failure
    // gives -1, which becomes line number -1.
    val label = getLabelIndex(completion)
    val stackTraceElementLineNumber =
        if (label < 0) {
            -1
        } else {
            baseContinuationImpl.lineNumbers[label]
        }

    val moduleName = CoroutineModuleNameResolver.getModuleName(completion)
    val className =
        if (moduleName == null) {
            baseContinuationImpl.className
        } else {
            "$moduleName/${baseContinuationImpl.className}"
        }

    return StackTraceElement(
        className,
        baseContinuationImpl.methodName,
        baseContinuationImpl.sourceFile,
        stackTraceElementLineNumber,
    )
}

private fun checkDebugMetadataVersion(
    expected: Int,
    actual: Int,
) {
    check(actual <= expected) {
        ("Debug metadata version mismatch. Expected: $expected, got $actual. " + "Please update the Kotlin standard library.")
    }
}

private fun getLabelIndex(continuation: BaseContinuationImpl): Int {
    return try {
        val field = continuation.javaClass.getDeclaredField("label")
        field.isAccessible = true
        val value = field.get(continuation) as? Int

        (value ?: 0) - 1
    } catch (e: Exception) {
        -1
    }
}
