/*
 * Implements Zs0 with a dispose that does nothing at all.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.Zs0

class HomeScreenEmptyDisposable : Zs0 {
    override fun dispose() {}
}
