/*
 * Reduces application-wide activity callbacks to two hooks for subclasses: one when a
 * VerificationActivity is created and one when it is destroyed for good. All other activity events
 * are ignored. The hooks fire only after an instance is registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Отвечаем за состояние Верефикации
 */
internal abstract class VerificationLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    abstract fun onVerificationCreated()

    abstract fun onVerificationDestroyed()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is VerificationActivity) onVerificationCreated()
    }

    /**
     * A configuration change destroys the activity with isFinishing false and then creates it
     * again. In that case onVerificationCreated runs once more while onVerificationDestroyed does
     * not.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is VerificationActivity && activity.isFinishing) {
            onVerificationDestroyed()
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {}
}
