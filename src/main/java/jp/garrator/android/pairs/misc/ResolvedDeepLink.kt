/*
 * Marks deep-link handlers reachable under any of the three listed URL prefixes.
 */
package jp.garrator.android.pairs.misc

import com.airbnb.deeplinkdispatch.DeepLinkSpec

@DeepLinkSpec(
    prefix = [
        "https://links.example/",
        "com.example.app://",
        "exampleapp://",
    ]
)
annotation class ResolvedDeepLink
