/*
 * Builds the navigation directions that leave the proof-document flow, either to the selection
 * destination with a list of documents or to the guide destination. Callers pass the result to the
 * navigation controller, which reads the action id and the argument bundle.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument
import unnamed.CarouselSpecImpl
import unnamed.DestinationIds

class ProofDocumentSelectDirections {
    companion object {
        fun toSelectProofDocument(proofDocuments: Array<ProofDocument>): NavDirections {
            // The array is stored as given and is only written into a Bundle when getArguments is
            // called.
            return SelectProofDocumentArgs(proofDocuments)
        }

        fun toGuide(): NavDirections {
            // This destination takes no arguments, so only the action id is passed.
            return CarouselSpecImpl(DestinationIds.actionToGuide)
        }

    }

    private class SelectProofDocumentArgs(private val proofDocuments: Array<ProofDocument>) :
        NavDirections {
        override val actionId: Int
            get() = DestinationIds.actionToSelectProofDocument

        override val arguments: Bundle get() {
            val result = Bundle()
            // The documents go under "proof_documents" as a parcelable array, which requires
            // ProofDocument to be Parcelable.
            result.putParcelableArray("proof_documents", proofDocuments)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class !== other::class) return false
            other as SelectProofDocumentArgs
            if (!proofDocuments.contentEquals(other.proofDocuments)) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash is computed from the array's elements, so arrays with equal contents hash
            // alike.
            return proofDocuments.contentHashCode()
        }

        override fun toString(): String {
            return "ToSelectProofDocument(proofDocuments=${proofDocuments.contentToString()})"
        }
    }
}
