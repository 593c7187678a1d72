/*
 * Wraps the Android MediaCodecInfo performance point constructor, building one from a width,
 * height and frame rate.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class PerformancePointFactory {
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
