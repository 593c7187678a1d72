/*
 * Returns DefaultValueProvider as the ValueProvider on every call.
 */
package unnamed

fun provide(): ValueProvider {
    return DefaultValueProvider
}
