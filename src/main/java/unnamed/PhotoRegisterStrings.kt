/*
 * Ids of the resources that the committed-membership photo flow reads under these names: the images
 * of the proof documents (ProofDocument.labelRes, which its list and its sheet draw), and the
 * illustrations that an empty main-photo slot shows for a woman and for a man.
 */
package unnamed

object PhotoRegisterStrings {
    const val driver_license = R.drawable.driver_icon
    const val passport = R.drawable.passport_icon
    const val individual_number_card = R.drawable.individual_number_card_icon
    const val basic_resident_registration_card = R.drawable.basic_resident_registration_card_icon
    const val residence_card = R.drawable.residence_icon
    const val insurance_card = R.drawable.health_insurance_icon
    const val emptyPhotoFemale = R.drawable.female_illustration
    const val emptyPhotoMale = R.drawable.male_illustration
}
