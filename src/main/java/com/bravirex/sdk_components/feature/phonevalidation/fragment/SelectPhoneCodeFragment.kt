/*
 * Lets the user pick a phone dialing country from a searchable list and passes the choice back to
 * phone validation. When the view is created, it looks up the prefetched country and builds a list
 * limited to the verification's allowed regions. It gives that list and a preselected code to a
 * CountryAdapter, which serves as both the list's adapter and the search listener. When the user
 * picks a country, the adapter's LiveData stores it in ValidationDataSource and navigates back.
 */
package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.CountrySearchBinding
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import app.countries.CountriesRepository
import app.navigation.MetamapDestination
import phoneverification.repo.ValidationDataSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class SelectPhoneCodeFragment : BaseVerificationFragment(
    R.layout.metamap_fragment_select_dialing_code
) {
    /**
     * Bound lazily from requireView(), so it is only valid between onViewCreated and view
     * destruction.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        CountrySearchBinding.bind(fragment.requireView())
    }
    private val validationDataSource by inject<ValidationDataSource>()
    private val countryRepository by inject<CountriesRepository>()

    override val screenName: String = "selectDialingCode"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectedCountry = countryRepository
            .findCountry(verificationViewModel.prefetchedData.countryCode)
            ?.code
        // A missing ipValidation or allowedRegions becomes an empty list rather than null.
        val countryCodes = verification.ipValidation
            ?.allowedRegions.orEmpty()
        val countries = countryRepository
            .getCountries(selectedCountryCode = selectedCountry, countryCodes = countryCodes)
        // If no country matched the prefetched code, the first listed country is preselected
        // instead.
        val selectedId = selectedCountry ?: countries.first().code
        val adapter = CountryAdapter(viewLifecycleOwner, countries, selectedId)
        with(binding) {
            phoneCodeList.adapter = adapter
            // Observed with the view lifecycle, so each pick saves the country and leaves this
            // screen.
            adapter.selectedCountryLiveData.observe(viewLifecycleOwner) {
                validationDataSource.setCountry(it)
                navigator.navigateBack()
            }
            searchView.requestFocus()
            // Show the keyboard shortly after the search view takes focus.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(50L)
                val imm: InputMethodManager? = ContextCompat.getSystemService(
                    requireContext(), InputMethodManager::class.java
                )
                imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
            // Search text goes straight to the adapter, which also backs the list.
            searchView.setOnQueryTextListener(adapter)
        }
    }

    companion object {
        /**
         * Carries an empty Bundle; this screen takes its inputs from injected sources, not
         * arguments.
         */
        fun createDestination(): MetamapDestination = MetamapDestination(
            R.id.to_selectPhoneCode,
            Bundle()
        )
    }
}
