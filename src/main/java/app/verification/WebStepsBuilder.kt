/*
 * Adds a web verification step to a copy of the step list for each web container config whose
 * input is among the initial inputs. The icon and translation URLs are built on ApiClient's scheme
 * and web verification host.
 */
package app.verification

import app.sdk.core.common.data.network.ApiClient
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig

internal class WebStepsBuilder(private val apiRequestManager: ApiClient) {

    fun buildWebSteps(
            stepsList: List<VerificationStep>,
            initialInputs: List<Input>?,
            webContainerConfig: List<WebContainerConfig>)
    : List<VerificationStep> {
        val mutableSteps = stepsList.toMutableList()
        webContainerConfig.forEach { config ->
            val foundInput = initialInputs?.find { it.id == config.inputID }
            foundInput?.let {
                val newStep = WebVerificationStep(
                        config.inputID, "${apiRequestManager.scheme}://${apiRequestManager.webVerificationHost}${config.iconURI}",
                        "${apiRequestManager.scheme}://${apiRequestManager.webVerificationHost}${config.translationURI}")
                if (config.order == WebContainerConfig.Position.AFTER) {
                    mutableSteps.add(newStep)
                } else {
                    // Any position other than AFTER prepends, so such configs end up reversed:
                    // configs A then B give B, A, then the original steps.
                    mutableSteps.add(0, newStep)
                }
            }
        }

        return mutableSteps
    }
}
