/*
 * Turns a Uri into an InputStream load. The Factory builds a loader around the application
 * context, and canHandle filters through UriChecks.isSupportedUri. buildLoadResult pairs a
 * UriFetcher key with a stream fetcher from UriStreamFetchers, but only when both the size check
 * and the -1 timeout check pass.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class UriStreamLoader implements DataLoader<Uri, InputStream> {

    private final Context appContext;

    public static class Factory implements DataLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public Factory(Context context) {
            this.appContext = context;
        }

        @NonNull
        @Override
        public DataLoader<Uri, InputStream> build(DataLoaderRegistry multiFactory) {
            return new UriStreamLoader(appContext);
        }
    }


    public UriStreamLoader(Context context) {
        // Keeping the application context instead of the given one stops the loader from holding a
        // short-lived context such as an activity.
        this.appContext = context.getApplicationContext();
    }

    // The option holds -1 when no specific value was requested
    private boolean isInfiniteTimeout(Options2 options) {
        Long timeout = options.get(TimeoutOption.TIMEOUT);
        // A missing option counts as not infinite, and the null check avoids unboxing null.
        return timeout != null && timeout == -1L;
    }

    @Override
    public LoadResult<InputStream> buildLoadResult(@NonNull Uri uri, int width, int height, @NonNull Options2 options) {
        if (UriChecks.isSupportedSize(width, height) && isInfiniteTimeout(options)) {
            return new LoadResult<>(new UriFetcher(uri), UriStreamFetchers.create(appContext, uri));
        }
        // Null tells the caller this loader declines the request, for example when the timeout
        // option is absent.
        return null;
    }

    @Override
    public boolean canHandle(@NonNull Uri uri) {
        return UriChecks.isSupportedUri(uri);
    }

}
