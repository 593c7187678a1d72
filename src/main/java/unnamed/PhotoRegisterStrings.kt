/*
 * Ids of the resources that the committed-membership photo flow reads under these names: the labels
 * of the proof documents, and the illustrations that an empty main-photo slot shows for a woman
 * and for a man.
 */
package unnamed

object PhotoRegisterStrings {
    const val driver_license = R.string.driver_license
    const val passport = R.string.passport
    const val individual_number_card = R.string.individual_number_card
    const val basic_resident_registration_card = R.string.basic_resident_registration_card
    const val residence_card = R.string.residence_card
    const val insurance_card = R.string.insurance_card
    const val emptyPhotoFemale = R.drawable.female_illustration
    const val emptyPhotoMale = R.drawable.male_illustration
}
