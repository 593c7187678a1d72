/*
 * One-shot camera outcomes: Uploaded carries both image URIs, and Idle means nothing is pending.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

sealed class CameraTrigger {
    class Uploaded(
        val imageUri: String,
        val uploadImageUri: String,
    ) : CameraTrigger()

    class Idle : CameraTrigger()
}
