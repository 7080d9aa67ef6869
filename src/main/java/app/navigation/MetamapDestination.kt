/*
 * Pairs a navigation action id with the Bundle of arguments passed along with it.
 */
package app.navigation

import android.os.Bundle

public data class MetamapDestination(public val actionId: Int, public val args: Bundle)
