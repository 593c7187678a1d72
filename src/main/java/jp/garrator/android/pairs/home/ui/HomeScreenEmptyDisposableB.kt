/*
 * Another Zs0 whose dispose call has no effect.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.Zs0

class HomeScreenEmptyDisposableB : Zs0 {
    override fun dispose() {}
}
