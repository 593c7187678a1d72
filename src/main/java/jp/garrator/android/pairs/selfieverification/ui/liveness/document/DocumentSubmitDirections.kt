/*
 * Builds the action that leads to document submission: the factory wraps two URI strings in a
 * private data class whose a() returns a fixed action id and whose b() packs both strings into a
 * Bundle. The private constructor leaves the factory as the only way to get one.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import android.os.Bundle
import unnamed.ActionIds
import unnamed.l92

class DocumentSubmitDirections private constructor() {
    private data class ActionLivenessCameraFragmentToDocumentSubmitFragment(
        private val imageUri:String,
        private val uploadImageUri:String,
    ) : l92 {
        private val id: Int = ActionIds.toDocumentSubmit

        override fun a(): Int {
            return id
        }

        override fun b(): Bundle {
            return Bundle().apply {
                putString("imageUri",imageUri)
                putString("uploadImageUri",uploadImageUri)
            }
        }
    }

    companion object Factory {
        fun actionToDocumentSubmit(imageUri: String,uploadImageUri: String): l92 {
            return ActionLivenessCameraFragmentToDocumentSubmitFragment(imageUri,uploadImageUri)
        }
    }
}
