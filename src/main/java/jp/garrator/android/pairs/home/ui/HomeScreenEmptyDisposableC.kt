/*
 * A third Zs0 implementation whose dispose is empty.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.Zs0

class HomeScreenEmptyDisposableC : Zs0 {
    override fun dispose() {}
}
