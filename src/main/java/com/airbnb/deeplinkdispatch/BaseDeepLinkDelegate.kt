/*
 * Extension functions over deep link registries that gather all their entries and find entries
 * whose templates match the same URLs.
 */
package com.airbnb.deeplinkdispatch

/** All deep link entries of all registries in this list. */
fun List<BaseRegistry>.allDeepLinkEntries(): List<DeepLinkEntry> {
    return flatMap { it.allEntries }
}

/** Each deep link entry mapped to the other entries whose templates match the same urls, if there are any. */
fun List<BaseRegistry>.duplicatedDeepLinkEntries(): Map<DeepLinkEntry, List<DeepLinkEntry>> {
    val entries = allDeepLinkEntries()
    return entries.mapNotNull { entryA ->
        val otherEntries = entries.filter { entryB -> entryA !== entryB && entryA.templatesMatchesSameUrls(entryB) }
        // Entries with no match are dropped, so an empty map means no duplicates.
        if (otherEntries.isNotEmpty()) entryA to otherEntries else null
    }.toMap()
}
