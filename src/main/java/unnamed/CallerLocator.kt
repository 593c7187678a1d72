/*
 * Finds a stack frame in a fresh Exception's trace, matched against TracedClass's simple name.
 */
package unnamed

class CallerLocator {
    fun getCallerLocation(): StackTraceElement {
        return findStackTraceElement(Exception(), TracedClass::class.java.simpleName)
    }
}
