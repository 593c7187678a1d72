/*
 * Fetches shot-date themes through ShotDateClient and maps each response item into a
 * ShotDateTheme, wrapping the id in ShotDateThemeId and parsing imageUrl into a Uri.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import android.net.Uri
import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.value.ShotDateThemeId
import unnamed.ShotDateTheme

class ShotDateThemeRepository(
	private val client: ShotDateClient
) {

	suspend fun getThemeList(): Result<List<ShotDateTheme>> {
		return try {
			// getOrThrow turns a failed client result into an exception, which the catch returns
			// as Result.failure.
			val response = client.getTheme().getOrThrow()
			val themes = buildList {
				response.items.forEach { responseItem ->
					add(
						ShotDateTheme(
							id = ShotDateThemeId(responseItem.id),
							name = responseItem.name,
							imageUri = Uri.parse(responseItem.imageUrl),
							description = responseItem.description,
						)
					)
				}
			}
			Result.success(themes)
		} catch (e: Throwable) {
			Result.failure(e)
		}
	}
}
