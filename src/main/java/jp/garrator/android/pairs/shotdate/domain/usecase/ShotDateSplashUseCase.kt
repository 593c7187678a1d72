/*
 * Decides once per local calendar day whether the splash animation plays, by comparing a stored
 * day string with today's, and records today after it is shown. Repository failures come back as a
 * failed Result, because getOrThrow is called inside runCatching.
 */
package jp.garrator.android.pairs.shotdate.domain.usecase

import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateSplashRepository

import unnamed.ShotDateSplashState as SplashState

/**
 * スプラッシュ画面用UseCase
 * 責務: スプラッシュアニメーション表示判定と表示日更新
 */
class ShotDateSplashUseCase(
    private val splashRepository: ShotDateSplashRepository
) {
    /**
     * Gives an eight-digit year-month-day string, so two strings are equal exactly when they fall
     * on the same calendar day.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

    /**
     * スプラッシュ画面の表示状態を取得する
     * 今日すでに表示済みかどうかとガイドライン同意状態をまとめて返す
     */
    suspend fun getState(): Result<SplashState> = runCatching {
        val lastShownDate = splashRepository.getSplashShownDate().getOrThrow()
        val today = LocalDate.now(ZoneId.systemDefault()).format(dateFormatter)
        // Any stored value that differs from today's string makes the animation play.
        val shouldPlay = lastShownDate != today

        val agreedGuideline = splashRepository.agreedGuideline().getOrThrow()
        SplashState(shouldPlayAnimation = shouldPlay, agreedGuideline = agreedGuideline)
    }

    /**
     * スプラッシュアニメーション表示済みの日付を今日に更新する
     */
    suspend fun updateAnimationShownDate(): Result<Unit> = runCatching {
        val today = LocalDate.now(ZoneId.systemDefault()).format(dateFormatter)
        splashRepository.saveSplashShownDate(today).getOrThrow()
    }
}
