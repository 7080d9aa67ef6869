package shared.sdk.core.modules

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.di.StepRouter
import app.navigation.NavigationDestinations
import app.navigation.Navigator
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import com.bravirex.sdk_components.crash_reporter.reporter.SentryCrashReporter
import com.bravirex.sdk_components.featue_common.ui.camera.facedetection.CameraFaceDetector
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Navigation, crash reporting and camera beans of one verification.
 */
object ExtraModules {
    fun getModule(): Module = extraModules
}

/**
 * One Navigator per activity instance: it registers a saved-state provider on its activity, so a
 * second one on the same activity would fail. The entry is dropped when the activity is destroyed.
 */
private val navigators = mutableMapOf<VerificationActivity, Navigator>()

private val extraModules: Module = module {
    // Declared as a factory but cached per activity, so every injection within one activity gets
    // the same Navigator.
    factory { parameters ->
        val activity = parameters.get<VerificationActivity>()
        navigators.getOrPut(activity) {
            // The observer is added only when the entry is created, so each activity gets exactly
            // one.
            activity.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) navigators.remove(activity)
                },
            )
            Navigator(activity, get())
        }
    }
    single<NavigationDestinations> { StepRouter(get(), get()) }
    single<CrashReporter> { SentryCrashReporter(androidApplication(), get()) }
    // Each injection gets a new face detector.
    factory { CameraFaceDetector(androidApplication()) }
}
