/*
 * The proof document choice sheet's navigation argument: the documents to list, under "proof_documents" (as
 * ProofDocumentSelectDirections writes them).
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument

class SelectProofDocumentDialogArgs(val documents: List<ProofDocument>) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectProofDocumentDialogArgs {
            bundle.setClassLoader(ProofDocument::class.java.classLoader)
            val documents = requireNotNull(bundle.getParcelableArray("proof_documents")) {
                "Required argument \"proof_documents\" is missing"
            }
            return SelectProofDocumentDialogArgs(documents.map { it as ProofDocument })
        }
    }
}
