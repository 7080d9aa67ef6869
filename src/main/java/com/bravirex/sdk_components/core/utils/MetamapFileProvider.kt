package com.bravirex.sdk_components.core.utils

/**
 * Empty subclass; all behaviour comes from the parent class.
 */
class MetamapFileProvider : c.j.j.b_2()
