/*
 * The document type of selfie verification for the identity verification screen's document type
 * (the same five documents).
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.selfieverification.value.DocumentType

object IdentityDocumentTypeMapper {
    fun toDocumentType(type: IdentityVerificationDocumentType): DocumentType? = when (type) {
        IdentityVerificationDocumentType.Driver -> DocumentType.Driver
        IdentityVerificationDocumentType.MyNumber -> DocumentType.MyNumber
        IdentityVerificationDocumentType.HealthInsurance -> DocumentType.HealthInsurance
        IdentityVerificationDocumentType.Passport -> DocumentType.Passport
        IdentityVerificationDocumentType.Residence -> DocumentType.Residence
    }

    /** The other way: the landing screen's picked document to the verification screens' type. */
    fun map(type: DocumentType): IdentityVerificationDocumentType = when (type) {
        DocumentType.Driver -> IdentityVerificationDocumentType.Driver
        DocumentType.MyNumber -> IdentityVerificationDocumentType.MyNumber
        DocumentType.HealthInsurance -> IdentityVerificationDocumentType.HealthInsurance
        DocumentType.Passport -> IdentityVerificationDocumentType.Passport
        DocumentType.Residence -> IdentityVerificationDocumentType.Residence
    }
}
