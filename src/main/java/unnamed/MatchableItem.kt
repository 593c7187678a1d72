/*
 * Declares the read-only properties every MatchableItem must expose, including an optional
 * Approach source.
 */
package unnamed

import android.net.Uri

interface MatchableItem {
    val id: String
    val realMindMatchCount: Int
    val isNew: Boolean
    val uri: Uri
    val isPinned: Boolean
    val source: Approach?
}
