/*
 * Pairs an integer key with a Document and compares by value over both, so equality depends on
 * Document's own equals and hashCode.
 */
package com.bravirex.sdk_components.common.models.clean

class RequiredDocument(
    val key: Int,
    val doc: Document
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequiredDocument) return false

        if (key != other.key) return false
        if (doc != other.doc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key
        // Example: key 2 with a doc hash of 5 gives 31*2+5 = 67.
        result = 31 * result + doc.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequiredDocument(key=$key, doc=$doc)"
    }
}
