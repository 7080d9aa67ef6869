/*
 * Contract that turns verification steps, countries and results into navigation destinations.
 */
package app.navigation

import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep

public interface NavigationDestinations {
    /**
     * Gives the destination for a document step; the country list comes along with the step.
     */
    fun documentDestination(
        step: DocumentVerificationStep,
        countries: List<Country>,
    ): MetamapDestination

    fun stepDestination(
        step: VerificationStep,
        countries: List<Country>,
    ): MetamapDestination

    /**
     * May return null, and the caller then handles the error by other means.
     */
    fun errorDestination(inputError: InputError?): MetamapDestination?

    fun successDestination(): MetamapDestination

    /**
     * Destination shown when the user cancels the verification.
     */
    fun cancelDestination(): MetamapDestination
}
