/*
 * Caches a single coil.c loader for the whole process and builds it lazily on the first request.
 * getImageLoader reads the cache without locking and calls the synchronized createImageLoader only
 * while the cache is empty. createImageLoader checks again under the lock, so a caller that was
 * waiting reuses the loader the first caller built.
 */
package unnamed

import android.content.Context

object ImageLoaderHolder {
    private var imageLoaderFactory: ImageLoaderProvider? = null
    private var imageLoader: coil.c? = null

    @JvmStatic
    fun getImageLoader(context: Context): coil.c =
        imageLoader ?: createImageLoader(context)

    @Synchronized
    private fun createImageLoader(context: Context): coil.c {
        if (imageLoader != null) return imageLoader!!

        val imageLoaderFactoryInstance = imageLoaderFactory
        // Tries imageLoaderFactory first, then the application context if it implements
        // ImageLoaderProvider, and finally coil.d.a(context); the factory reference is then
        // dropped.
        val imageLoaderInstance = imageLoaderFactoryInstance?.newImageLoader()
            ?: (context.applicationContext as? ImageLoaderProvider)?.newImageLoader()
            ?: coil.d.a(context)
        imageLoaderFactory = null
        imageLoader = imageLoaderInstance
        return imageLoaderInstance
    }
}
