/*
 * Glide's MediaStore checks under the names that the files call them by: whether a Uri is a
 * MediaStore video and whether a requested size is a thumbnail's.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public final class UriChecks {
    private UriChecks() {
    }

    public static boolean isSupportedUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static boolean isSupportedSize(int width, int height) {
        return MediaStoreUtil.isThumbnailSize(width, height);
    }
}
