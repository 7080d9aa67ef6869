package com.bravirex.sdk_components.analytics.events.verification

/**
 * Formats a list of document groups into a list of strings.
 *
 * Each group is represented differently in the output:
 * - Groups with a single item are wrapped in asterisks (*)
 * - Groups with multiple items are joined with commas
 *
 * @param list The list of document groups to format
 * @return A list of formatted strings representing each document group
 */
private fun formatNestedDocuments(list: List<List<String>>): List<String> {
    // Empty input yields an empty list without touching any group.
    if (list.isEmpty()) return emptyList()

    // Output keeps input order and size: [["a"], ["b","c"]] gives ["*a*", "b, c"].
    return list.map { group ->
        when {
            // joinToString uses its default ", " separator. A group with no items reaches first()
            // and throws NoSuchElementException.
            group.size > 1 -> group.joinToString()
            else -> """*${group.first()}*"""
        }
    }
}

/**
 * Formats a list of document groups into a list of strings representing required documents.
 *
 * @param list List of document groups.
 * @return A list of strings representing each document group.
 *         If the input list is empty, returns an empty list.
 *
 * Formatting rules:
 * - Single documents are wrapped in asterisks (`*`)
 * - Documents within the same group are joined by commas
 */
internal fun formatDocuments(list: List<List<String>>) = formatNestedDocuments(list)
