/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package unnamed

object StringIds2 {
    const val realmind_setup_survey_icon_description = R.string.realmind_setup_survey_icon_description
    const val realmind_setup_survey_list_header = R.string.realmind_setup_survey_list_header
}
