/*
 * Supplies a default camera intent that opens CameraActivity through its createIntent factory.
 */
package jp.garrator.android.pairs.media

import android.content.Context
import android.content.Intent

import unnamed.CameraIntentProvider

interface CameraLauncher : CameraIntentProvider {
    override fun createCameraIntent(context: Context): Intent {
        return CameraActivity.createIntent(context)
    }
}
