/*
 * Works out how many lines a string would take in a weakly held TextView. It builds the text
 * layout off the main thread, then applies it on the main thread and reads the line count.
 */
package jp.garrator.android.pairs.video_dating.presentation

import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * TextViewにテキストを設定した場合の行数を返す。
 * ビューが既に破棄されていれば-1、行数が取得できなければ4を返す。
 */
private suspend fun getTextLineCount(reference: WeakReference<TextView>, text: String): Int {
    return withContext(Dispatchers.Main.immediate) {
        val view = reference.get() ?: return@withContext -1

        val params = TextViewCompat.getTextMetricsParams(view)

        // テキストはバックグラウンドでプレコンピュートすることができる。
        val precomputedText = withContext(Dispatchers.Default) {
            PrecomputedTextCompat.create(text, params)
        }

        try {
            // The view is looked up again because it may have been collected while the text was
            // being precomputed on the background dispatcher.
            reference.get()?.let { tv ->
                TextViewCompat.setPrecomputedText(tv, precomputedText)
                tv.lineCount
            } ?: 4
        } catch (_: Exception) {
            4
        }
    }
}
