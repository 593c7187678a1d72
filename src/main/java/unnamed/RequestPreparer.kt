/*
 * Builds decode options and request controllers for image requests. A request's hardware bitmap
 * config is kept only when the request is cacheable, the request allows hardware, the target view
 * can draw it and the hardware bitmap policy accepts the size; otherwise ARGB_8888 is used.
 * normalizeOptions later checks the config against the policy again and turns off memory cache
 * reads that the settings forbid. getErrorResult chooses the drawable for a failed request.
 */
package unnamed

import android.graphics.Bitmap
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.size.Scale
import kotlinx.coroutines.Job

internal class RequestPreparer(
    private val imageLoader: ImageLoader,
    private val settings: ImageLoaderSettings,
    logSink: LogSink?,
) {
    /**
     * One policy serves both the size check in canUseHardware and the enabled check in
     * canUseRequestedConfig.
     */
    private val policy = HardwareBitmapPolicies.create(logSink)

    fun createOptions(request: ImageRequest, size: Size3): DecodeOptions {
        val cacheable = isCacheable(request)
        // This local policy is a Bitmap.Config and shadows the field.
        val policy = if (cacheable && canUseHardware(request, size)) {
            request.bitmapConfig
        } else {
             Bitmap.Config.ARGB_8888 }
        // If either dimension is the view dimension, the scale is forced to FIT; only two concrete
        // dimensions keep the request's scale.
        val scale = if (size.width != SizeDimension.ViewDimension && size.height != SizeDimension.ViewDimension) {
            request.scale
        } else {
            Scale.FIT }
        // Premultiplied alpha is kept only when the request asks for it, has no keys and the
        // config isn't ALPHA_8.
        val premultipliedAlpha = request.premultipliedAlpha &&
            request.keys.isEmpty() &&
            policy != Bitmap.Config.ALPHA_8
        return DecodeOptions(
            logger = request.logger,
            config = policy,
            colorSpace = request.colorSpace,
            size = size,
            scale = scale,
            dispatcher = RequestDefaults.dispatcher(request),
            transparent = premultipliedAlpha,
            errorPlaceholder = request.errorPlaceholder,
            fallbackPlaceholder = request.fallbackPlaceholder,
            placeholderMemoryCacheKey = request.placeholderMemoryCacheKey,
            extras = request.extras,
            headers = request.headers,
            tags = request.tags,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
        )
    }

    fun createController(
        request: ImageRequest,
        lifecycleScope: Job,
    ): ImageRequestController {
        val lifecycle = request.lifecycle
        // View targets get a controller that is bound to the view; every other target is tied only
        // to the lifecycle and job.
        return when (val target = request.target) {
            is ViewImageTarget -> ViewTargetRequestController(
                imageLoader = imageLoader,
                initialRequest = request,
                target = target,
                lifecycle = lifecycle,
                parentJob = lifecycleScope,
            )
            else -> LifecycleRequestController(
                lifecycle = lifecycle,
                job = lifecycleScope,
            )
        }
    }

    private fun isCacheable(request: ImageRequest): Boolean {
        val keys = request.keys
        // A request with no keys is always cacheable; otherwise its config must be one of
        // HeaderLines.validConfigs().
        if (keys.isEmpty()) {
            return true
        }
        val allowedNames = HeaderLines.validConfigs()
        return request.bitmapConfig in allowedNames
    }

    /**
     * Return true if the requested config is not a hardware one, or if it is valid for [request]
     * and allowed for [size].
     */
    private fun canUseHardware(
        request: ImageRequest,
        size: Size3,
    ): Boolean {
        val requestedPolicy = request.bitmapConfig
        // && binds tighter than ||, so this is non-hardware, or else both valid and size-matched;
        // for example, a hardware config that passes canUseConfig but fails policy.matches returns
        // false.
        return !requestedPolicy.isHardware() || canUseConfig(request, requestedPolicy) &&
            policy.matches(size)
    }

    /** Return true if [config] is valid for [request]. */
    fun canUseConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
        if (!config.isHardware()) { return true } // Non-hardware configs are always allowed.
        if (!request.allowHardware) {
            return false
        }
        // An attached view that isn't hardware-accelerated can't draw a hardware bitmap.
        val target = request.target
        // Only view targets are checked, and a view that isn't attached to a window passes.
        if (target is ViewImageTarget) {
            val view = target.view
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                return false
            }
        }
        return true
    }

    /**
     * For NullRequestDataException the fallback drawable is preferred, with the error drawable
     * used when it is null; any other failure uses the error drawable.
     */
    fun getErrorResult(request: ImageRequest, throwable: Throwable) =
        ErrorImageState(
            drawable = when (throwable) {
                is NullRequestDataException -> request.fallbackDrawable ?: request.errorDrawable
                else -> request.errorDrawable
            },
            request = request,
            throwable = throwable,
        )

    fun normalizeOptions(options: DecodeOptions): DecodeOptions {
        var normalizedConfig = options.config
        var normalizedMemoryCachePolicy = options.memoryCachePolicy
        var isNormalized = false

        // Check if the requested config is valid.
        if (!canUseRequestedConfig(options)) {
            // A hardware config that the policy rejects is replaced by ARGB_8888.
            normalizedConfig = Bitmap.Config.ARGB_8888
            isNormalized = true
        }
        // Disable cache reads when the settings don't allow them.
        if (options.memoryCachePolicy.readEnabled && !settings.allowsCacheReads()) {
            normalizedMemoryCachePolicy = CachePolicy.DISABLED
            isNormalized = true
        }
        // Return a copy if the options have been normalized.
        return if (isNormalized) {
            // Only a copy carries changes; options that need no change are returned as the same
            // instance.
            options.copy(
                config = normalizedConfig,
                memoryCachePolicy = normalizedMemoryCachePolicy,
            )
        } else {
            options
        }
    }

    /** Return 'true' if 'options.config' is valid. */
    private fun canUseRequestedConfig(options: DecodeOptions): Boolean {
        // Short circuit if we're not using a hardware config.
        if (!options.config.isHardware()) {
            return true
        }
        // Otherwise the hardware bitmap policy decides.
        return policy.isEnabled()
    }
}
