/*
 * Empty abstract base that cannot be instantiated itself; concrete verification steps extend it.
 */
package com.bravirex.sdk_components.common.models.clean.verification

abstract class VerificationStep
