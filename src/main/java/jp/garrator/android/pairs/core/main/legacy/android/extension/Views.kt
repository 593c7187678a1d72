/*
 * Turns bottom-sheet slide callbacks and RecyclerView scroll callbacks into cold flows. Each
 * collection registers its own listener on the main thread, forwards events with trySend, and
 * removes that same listener when the collector cancels. conflate keeps only the latest value for
 * a slow collector.
 */
package jp.garrator.android.pairs.core.main.legacy.android.extension

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * Flow of slide offsets of this bottom sheet.
 *
 * Must be collected on the main thread; the callback is added on collection and removed when the flow closes.
 */
fun BottomSheetBehavior<*>.bottomSheetSlides(): Flow<Float> = callbackFlow {
    // check throws IllegalStateException off the main thread, so the flow fails before any
    // callback is registered.
    ensureMainThread()
    val listener = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // trySend never suspends, so a burst of offsets collapses to the newest one.
            trySend(slideOffset)
        }
    }
    addBottomSheetCallback(listener)
    // Suspends until the collector cancels, then unregisters the exact listener instance added
    // above.
    awaitClose {
        removeBottomSheetCallback(listener)
    }
}.conflate()

private fun ensureMainThread() {
    // myLooper is null on a thread without a looper, so such threads also fail the check.
    check(Looper.getMainLooper() == Looper.myLooper()) {
        "Expected to be called on the main thread but was ${Thread.currentThread().name}"
    }
}

/**
 * Flow that emits each time this RecyclerView scrolls. Must be collected on the main thread.
 */
val RecyclerView.scrollEvents: Flow<Unit>
    get() = callbackFlow {
        ensureMainThread()
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dx and dy are dropped, so collectors learn only that a scroll happened.
                trySend(Unit)
            }
        }
        addOnScrollListener(listener)
        awaitClose {
            removeOnScrollListener(listener)
        }
    }.conflate()
