/*
 * Maps each offered US region, including the District of Columbia, to a display label. A label
 * chosen in the UI can then be turned back into the two-letter code, which is the name of the enum
 * constant.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

/**
 * US states offered as the region of a US document; the enum name is the two-letter code.
 */
internal enum class UsState(
    val label: String
) {
    /**
     * Every label here is distinct, so the first match that nameFromLabel finds is the only match.
     * values() returns the constants in this declaration order.
     */
    AL(label = "Alabama"),
    AK(label = "Alaska"),
    AZ(label = "Arizona"),
    AR(label = "Arkansas"),
    CA(label = "California"),
    CO(label = "Colorado"),
    CT(label = "Connecticut"),
    DE(label = "Delaware"),
    DC(label = "District of Columbia"),
    FL(label = "Florida"),
    GA(label = "Georgia"),
    HI(label = "Hawaii"),
    ID(label = "Idaho"),
    IL(label = "Illinois"),
    IN(label = "Indiana"),
    IA(label = "Iowa"),
    KS(label = "Kansas"),
    KY(label = "Kentucky"),
    LA(label = "Louisiana"),
    ME(label = "Maine"),
    MD(label = "Maryland"),
    MA(label = "Massachusetts"),
    MI(label = "Michigan"),
    MN(label = "Minnesota"),
    MS(label = "Mississippi"),
    MO(label = "Missouri"),
    MT(label = "Montana"),
    NE(label = "Nebraska"),
    NV(label = "Nevada"),
    NH(label = "New Hampshire"),
    NJ(label = "New Jersey"),
    NM(label = "New Mexico"),
    NY(label = "New York"),
    NC(label = "North Carolina"),
    ND(label = "North Dakota"),
    OH(label = "Ohio"),
    OK(label = "Oklahoma"),
    OR(label = "Oregon"),
    PA(label = "Pennsylvania"),
    RI(label = "Rhode Island"),
    SC(label = "South Carolina"),
    SD(label = "South Dakota"),
    TN(label = "Tennessee"),
    TX(label = "Texas"),
    UT(label = "Utah"),
    VT(label = "Vermont"),
    VA(label = "Virginia"),
    WA(label = "Washington"),
    WV(label = "West Virginia"),
    WI(label = "Wisconsin"),
    WY(label = "Wyoming");

    /**
     * For example, nameFromLabel("New York") returns "NY". Both "new york" and "NY" return null,
     * because only the label is compared.
     */
    companion object {
        /**
         * Exact, case-sensitive match on the label; null or an unknown label gives null.
         */
        fun nameFromLabel(label: String?): String? =
            UsState.values().firstOrNull { it.label == label }
                ?.name
    }
}
