/*
 * Stand-in for Groupie (com.xwray.groupie): what a GroupAdapter calls when a row is tapped.
 */
package com.xwray.groupie

import android.view.View

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

/** Called on the main thread once updateAsync has applied its new items. */
fun interface OnAsyncUpdateListener {
    fun onUpdateComplete()
}
