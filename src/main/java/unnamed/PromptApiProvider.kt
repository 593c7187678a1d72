/*
 * Produces the PromptThemeService API by passing its class to the b method of the given Rc3.
 */
package unnamed

import jp.garrator.android.pairs.prompt.data.remote.PromptThemeService

class PromptApiProvider {
    fun createPromptApi(retrofit: Rc3): PromptThemeService {
        return retrofit.b<PromptThemeService>(PromptThemeService::class.java)
    }
}
