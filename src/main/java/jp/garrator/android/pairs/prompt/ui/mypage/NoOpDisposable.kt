package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.runtime.DisposableEffectResult

/** 何もしない DisposableEffectResult */
class NoOpDisposable : DisposableEffectResult { override fun dispose(): Unit = Unit }
