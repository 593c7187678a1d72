/*
 * The incoming tab's two pages, in segment order: the navigation graph of the partners who liked me, then the one of
 * my visitors (ids of the navigation resources of the matching name).
 */
package unnamed

const val IncomingFirstPage = R.navigation.incoming_first_page
const val IncomingSecondPage = R.navigation.incoming_second_page
