package jp.garrator.android.pairs.profile.presentation

/** withResumed に渡す空の処理。RESUMED になるまで待つためだけに使う。 */
internal val trackingWithResumed: () -> Unit = {}
