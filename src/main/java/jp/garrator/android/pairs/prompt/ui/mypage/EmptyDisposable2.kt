package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.runtime.DisposableEffectResult

/** 何もしない DisposableEffectResult */
class EmptyDisposable2 : DisposableEffectResult { override fun dispose() = Unit }
