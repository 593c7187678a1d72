/*
 * Reads and writes shot-date splash state kept in SessionVolatilePreferenceType: whether the
 * guideline was agreed, and the date string of the last splash showing. Every method wraps its
 * preference access in try/catch and returns a Result, so thrown errors reach callers as failures
 * instead of propagating.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import unnamed.GuidelineRepository

class ShotDateSplashRepository(
	private val preference: SessionVolatilePreferenceType,
) : GuidelineRepository {

	override suspend fun saveConsent(agreed: Boolean): Result<Unit> =
		runCatching { preference.put(SessionVolatilePreferenceType.Target.IsAgreedShotDateGuideline, agreed) }

	suspend fun agreedGuideline(): Result<Boolean> {
		return try {
			val target = SessionVolatilePreferenceType.Target.IsAgreedShotDateGuideline
			// A missing value yields success(false), not a failure.
			val isAgreed = preference.get(target, false)
			Result.success(isAgreed)
		} catch (e: Throwable) {
			Result.failure(e)
		}
	}

	suspend fun getSplashShownDate(): Result<String> {
		return try {
			val target = SessionVolatilePreferenceType.Target.ShotDateSplashShownDate
			val shownDate = preference.get(target, "")
			Result.success(shownDate)
		} catch (e: Throwable) {
			Result.failure(e)
		}
	}

	suspend fun saveSplashShownDate(date: String): Result<Unit> {
		return try {
			val target = SessionVolatilePreferenceType.Target.ShotDateSplashShownDate
			preference.put(target, date)
			Result.success(Unit)
		} catch (e: Throwable) {
			Result.failure(e)
		}
	}
}
