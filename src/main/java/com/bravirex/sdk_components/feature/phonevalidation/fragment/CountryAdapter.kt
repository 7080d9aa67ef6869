package com.bravirex.sdk_components.feature.phonevalidation.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.core.utils.countryCodeToFlag

/**
 * Dialing-code list of SelectPhoneCodeFragment: one row per country, filtered by the search
 * query; a tapped row is posted to selectedCountryLiveData.
 */
internal class CountryAdapter(
    lifecycleOwner: LifecycleOwner,
    private val countries: List<Country>,
    private val selectedCode: String,
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), SearchView.OnQueryTextListener {

    private val mutableSelectedCountry = MutableLiveData<Country>()
    val selectedCountryLiveData: LiveData<Country> get() = mutableSelectedCountry

    private var shownCountries: List<Country> = countries

    class CountryViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = shownCountries[position]
        holder.textView.text = "${country.code.countryCodeToFlag()} ${country.name} (+${country.dialingCode})"
        holder.textView.isSelected = country.code == selectedCode
        holder.textView.setOnClickListener { mutableSelectedCountry.value = country }
    }

    override fun getItemCount(): Int = shownCountries.size

    override fun onQueryTextSubmit(query: String?): Boolean = onQueryTextChange(query)

    // Matches the country name, its code or its dialing code, ignoring case.
    override fun onQueryTextChange(newText: String?): Boolean {
        val query = newText.orEmpty().trim().removePrefix("+")
        shownCountries = if (query.isEmpty()) countries else countries.filter {
            it.name.contains(query, ignoreCase = true) ||
                it.code.equals(query, ignoreCase = true) ||
                it.dialingCode.toString().startsWith(query)
        }
        notifyDataSetChanged()
        return true
    }
}
