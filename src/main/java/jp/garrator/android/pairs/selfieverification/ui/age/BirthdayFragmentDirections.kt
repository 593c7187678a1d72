/*
 * Builds the navigation arguments for leaving the birthday screen. Each companion factory returns
 * a private BundleArgs whose code is an ActionIds entry and whose toBundle packs the arguments
 * under fixed string keys. Callers see only the BundleArgs interface, so the concrete classes stay
 * hidden. Equals and hashCode compare argument values, so two actions built with the same
 * arguments are equal.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.ActionIds
import unnamed.BundleArgs

class BirthdayFragmentDirections private constructor() {

    companion object {
        fun toCompleteFragment(
            documentType: DocumentType,
        ): BundleArgs = ToCompleteFragmentAction(
            documentType = documentType,
        )

        fun toCameraFragment(
            documentType: DocumentType,
            failedCount: Int,
        ): BundleArgs = ToCameraFragmentAction(
            documentType = documentType,
            failedCount = failedCount,
        )
    }

    private class ToCompleteFragmentAction(
        private val documentType: DocumentType,
    ) : BundleArgs {
        override val code: Int = ActionIds.toCompleteFragment

        override fun toBundle(): Bundle = Bundle().apply {
            // The check is made on the declared DocumentType class, not on the instance, so every
            // call takes the same branch. Parcelable is tried first, so a type implementing both
            // interfaces is stored as Parcelable. If DocumentType implements neither, toBundle
            // always throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java))
                putParcelable("documentType", documentType as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java))
                putSerializable("documentType", documentType as Serializable)
            else throw UnsupportedOperationException("${DocumentType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCompleteFragmentAction) return false

            if (documentType != other.documentType) return false

            return true
        }

        override fun hashCode(): Int {
            return documentType.hashCode()
        }

        override fun toString(): String {
            // This text is only a readable description; neither equals nor the bundle uses it.
            return "ActionAgeVerificationBirthdayFragmentToAgeVerificationCompleteFragment(" +
              "documentType=$documentType" +
            ")"
        }
    }

    private class ToCameraFragmentAction(
        private val documentType: DocumentType,
        private val failedCount: Int,
    ) : BundleArgs {
        override val code: Int = ActionIds.toCameraFragment

        override fun toBundle(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java))
                putParcelable("documentType", documentType as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java))
                putSerializable("documentType", documentType as Serializable)
            else throw UnsupportedOperationException("${DocumentType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            // failedCount is stored as a plain Int beside documentType, and the receiving screen
            // must read the same key names.
            putInt("failedCount", failedCount)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToCameraFragmentAction) return false

            if (documentType != other.documentType) return false
            if (failedCount != other.failedCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = documentType.hashCode()
            // This combines both fields with the usual multiplier 31, matching equals. For
            // example, documentType hash 7 and failedCount 2 give 31*7+2 = 219.
            result = 31 * result + failedCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionAgeVerificationBirthdayFragmentToCameraFragment(" +
              "documentType=$documentType, " +
              "failedCount=$failedCount" +
            ")"
        }
    }
}
