/*
 * Adds nothing to FileProvider; a distinct class lets it be registered as its own provider.
 */
package com.bravirex.sdk_components.core.utils

import androidx.core.content.FileProvider

class MetamapFileProvider : FileProvider()
