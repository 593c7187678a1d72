/*
 * Creates the Retrofit-backed implementation of VideoDateClient.VideoDateApi from a Retrofit
 * instance the caller supplies.
 */
package unnamed

import jp.garrator.android.pairs.video_dating.infra.VideoDateClient
import retrofit2.Retrofit

class VideoDateClientProvider {
    fun createVideoDateApi(retrofit: Retrofit): VideoDateClient.VideoDateApi = retrofit.create(
        VideoDateClient.VideoDateApi::class.java,
    )
}
