/*
 * Pairs each proof-of-residency key string with the string resource for its label.
 */
package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.StringResources.*

enum class ProofOfResidencyType(val key: String, @StringRes val labelRes: Int) {
    UTILITY_BILL("utilityBill", label_utility_bill),
    BANK_STATEMENT("bankStatement", label_bank_statement);

    // Empty, but it lets extensions be declared on ProofOfResidencyType.Companion.
    companion object
}
