/*
 * Contract for nav-host fragments that VerificationActivity gives its toolbar and "powered by"
 * view to on each resume.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.view.View
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal interface VerificationHost {

    fun configureToolbar(metamapToolbar: MetamapToolbar)

    fun configurePoweredBy(poweredBy: View)
}
