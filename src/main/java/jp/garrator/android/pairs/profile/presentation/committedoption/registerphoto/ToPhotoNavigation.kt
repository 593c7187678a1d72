/*
 * Builds navigation arguments for the toPhoto destination; callers only get the BundleArgs
 * returned by create, never the private implementation behind it.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.os.Bundle
import unnamed.BundleArgs
import unnamed.DestinationIds

class ToPhotoNavigation {
    companion object {
        fun create(isFemale: Boolean): BundleArgs = ToPhoto(isFemale)
    }

    private data class ToPhoto(private val isFemale: Boolean) : BundleArgs {
        override val code: Int = DestinationIds.toPhoto

        override fun toBundle(): Bundle = Bundle().apply {
            // The screen that receives these arguments has to read the flag under this same key.
            putBoolean("isFemale", isFemale)
        }
    }
}
