/*
 * Hosts the verification screens. It applies the locale from LocaleManager to the base context,
 * wires the shared toolbar's close, back and language buttons to analytics tracking and to
 * Navigator calls, and watches the nav host's fragments so each resumed VerificationHost can set
 * up the toolbar and the "powered by" view. The lazy views and the fragment manager are first
 * resolved in onCreate, after super.onCreate has inflated the layout. The fragment callbacks live
 * from the end of onCreate until onDestroy.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import analytics.logging.track
import app.context.ScopeProvider
import app.locale.LocaleManager
import app.navigation.Navigator

internal class VerificationActivity :
    AppCompatActivity(R.layout.metamap_activity_verification),
    ScopeProvider {

    /**
     * Runs before onCreate, so every resource lookup of the activity goes through the context that
     * LocaleManager.attachContext returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.attachContext(newBase))
    }

    /**
     * The lazy lookup with !! throws if it is read before super.onCreate has inflated the layout,
     * or if the layout has no such id.
     */
    private val toolbar: MetamapToolbar by lazy { findViewById<MetamapToolbar>(R.id.toolbar)!! }

    private val poweredBy: View by lazy { findViewById<View>(R.id.poweredBy)!! }

    val viewModel: VerificationViewModel by viewModel()

    /**
     * The activity is passed as a Koin parameter, so the navigator is bound to this instance.
     */
    val navigator: Navigator by inject { parametersOf(this) }

    /**
     * Resolved once and cached. If no fragment has the nav host id, it stays null, and the
     * callbacks are then neither registered nor unregistered.
     */
    private val navHostManager by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
    }

    // Hands the toolbar and the "powered by" view to every fragment of the nav host that can use them
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Fires on every resume, so a step coming back to the front sets up the toolbar again. A
        // fragment that is not a VerificationHost leaves the toolbar as the previous one set it.
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            (fragment as? VerificationHost)?.run {
                configureToolbar(toolbar)
                configurePoweredBy(poweredBy)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three buttons start hidden. Only a resumed host's configureToolbar changes them.
        toolbar.setCloseImageVisible(false)
        toolbar.setChooseLanguageVisible(false)
        toolbar.setBackImageVisible(false)
        // This tracks a fixed step id, unlike close and back, which use the current step.
        toolbar.setOnChooseLanguageClick {
            track(
                UserActionEvent(
                    ClickedState(),
                    "verificationStart",
                    "selectLanguageButton"
                )
            )
            navigator.navigateToSuccess()
        }
        // When getCurrentStepId returns null, the event is tracked as "verificationStart".
        toolbar.setOnCloseClick {
            track(
                UserActionEvent(
                    ClickedState(),
                    navigator.getCurrentStepId() ?: "verificationStart",
                    "exitButton"
                )
            )
            navigator.navigate(ExitFragment.createDestination())
        }
        toolbar.setOnBackClick {
            track(
                UserActionEvent(
                    ClickedState(),
                    navigator.getCurrentStepId() ?: "verificationStart",
                    "backButton"
                )
            )
            navigator.navigateBack()
        }
        // With recursive false, only fragments added directly to the nav host's child manager are
        // reported, not fragments nested inside them.
        navHostManager?.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
    }

    override fun onDestroy() {
        // The same callbacks object must be passed to unregister it.
        navHostManager?.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onDestroy()
    }
}
