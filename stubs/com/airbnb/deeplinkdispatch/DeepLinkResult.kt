/*
 * Stand-in for the result types of DeepLinkDispatch's runtime (the `deeplinkdispatch` AAR, served here
 * only up to 4.1.0, older than the 5.1.0 base library that the app's registry is built on): what a
 * delegate found for a URI, and what handling it gave. Only the members that the app reads.
 */
package com.airbnb.deeplinkdispatch

import android.content.Intent

/** A registry entry that matched a URI, with the URI it matched. */
class DeepLinkMatchResult(
    val deeplinkEntry: DeepLinkEntry,
    val uriString: String,
)

/** What the matched element gave: the Intent to start, or none. */
class DeepLinkMethodResult(
    val intent: Intent?,
)

/** The outcome of handling one URI: whether an entry handled it, the error if not, and its method result. */
class DeepLinkResult(
    val isSuccessful: Boolean,
    val uriString: String?,
    val error: String,
    val methodResult: DeepLinkMethodResult,
)
