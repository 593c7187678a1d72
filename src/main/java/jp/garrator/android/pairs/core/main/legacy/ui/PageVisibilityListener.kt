/*
 * A pager page that wants to know when it has become the visible page (the chat screen tells its
 * current page on resume and whenever a page change asks for it).
 */
package jp.garrator.android.pairs.core.main.legacy.ui

interface PageVisibilityListener {
    fun onPageVisible()
}
