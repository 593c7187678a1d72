/*
 * Stand-in for the members of DeepLinkDispatch's newer base library (served here only as 5.1.0) that
 * BaseDeepLinkDelegate.kt reads: a registry's entries (5.1.0's registeredDeepLinks) and whether two entries' templates
 * match the same URLs, which 5.1.0 lacks. Only those two.
 */
package com.airbnb.deeplinkdispatch

/** The registry's deep link entries. */
val BaseRegistry.allEntries: List<DeepLinkEntry>
    get() = registeredDeepLinks

/**
 * Whether a URL can match both templates: the scheme, the host and each path segment (the query aside) agree, a segment
 * holding a `{placeholder}` agreeing with any.
 */
fun DeepLinkEntry.templatesMatchesSameUrls(other: DeepLinkEntry): Boolean {
    fun parts(template: String) = template.substringBefore('?').split("://", limit = 2).let { listOf(it[0]) + it.getOrElse(1) { "" }.split('/') }
    val mine = parts(uriTemplate)
    val theirs = parts(other.uriTemplate)
    return mine.size == theirs.size && mine.zip(theirs).all { (a, b) -> a == b || '{' in a || '{' in b }
}
