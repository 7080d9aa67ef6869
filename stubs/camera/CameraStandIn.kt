// Stand-in for the host's camera (not part of the SDK): Robolectric has no camera device and
// CameraX's own test fakes are not served, so these Robolectric shadows (registered in
// src/test/resources/robolectric.properties, compiled with the test sources) play a device with a
// back and a front camera, for the CameraX members the SDK calls only. Bound use cases run while
// their lifecycle is started: an ImageAnalysis analyzer gets plain grey YUV frames, and
// ImageCapture.takePicture writes a plain JPEG to the given file. The video path is in
// RecorderStandIn.kt.
package stubs.camera

import android.content.Context
import android.graphics.ImageFormat
import android.media.Image
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.QualitySelector
import androidx.camera.video.Quality
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.IOException
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO

/** An [T] that answers only the named methods: no other member is part of the stand-in. */
internal inline fun <reified T> answering(vararg answers: Pair<String, () -> Any?>): T {
    val byName = answers.toMap()
    return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when {
            method.name in byName -> byName.getValue(method.name)()
            method.declaringClass != Any::class.java -> throw UnsupportedOperationException("${T::class.java.simpleName}.${method.name}")
            method.name == "equals" -> proxy === args[0]
            method.name == "hashCode" -> System.identityHashCode(proxy)
            else -> "stand-in ${T::class.java.simpleName}"
        }
    } as T
}

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowProcessCameraProviderCompanion {
    /** The stand-in needs no start-up, so the app's provider is ready at once. */
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
        Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider::class.java, "sAppInstance"))
}

@Implements(ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    @Implementation
    fun hasCamera(cameraSelector: CameraSelector): Boolean = cameraSelector.lensFacing in LENSES

    @Implementation
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, useCases: Array<UseCase>): Camera {
        require(hasCamera(cameraSelector)) { "Provided camera selector unable to resolve a camera for the given use case" }
        for (useCase in useCases) {
            bound[useCase] = lifecycleOwner
            if (useCase is ImageAnalysis) sendFrames(useCase)
        }
        val cameraInfo = answering<CameraInfo>()
        // Only getCameraInfo answers on this Camera. getCameraControl and the others throw, unlike
        // CameraX.
        return answering<Camera>("getCameraInfo" to { cameraInfo })
    }

    @Implementation
    fun unbindAll() = bound.clear()

    /** Hands the analyzer a frame every [FRAME_MILLIS] while [analysis] is bound and its lifecycle started. */
    private fun sendFrames(analysis: ImageAnalysis) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                val owner = bound[analysis] ?: return
                if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    bound.remove(analysis)
                    return
                }
                val shadow = Shadow.extract<ShadowImageAnalysis>(analysis)
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) shadow.analyzer?.let { analyzer ->
                    shadow.executor?.execute { analyzer.analyze(greyFrame()) }
                }
                handler.postDelayed(this, FRAME_MILLIS)
            }
        }, FRAME_MILLIS)
    }

    companion object {
        private val LENSES = setOf(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT)
        private const val FRAME_MILLIS = 100L
        private const val FRAME_WIDTH = 640
        private const val FRAME_HEIGHT = 480

        /** The use cases bound now, each with the lifecycle it is bound to. */
        internal val bound = HashMap<UseCase, LifecycleOwner>()

        @Resetter
        @JvmStatic
        fun reset() = bound.clear()

        /** A plain grey YUV_420_888 frame, as a sensor looking at a grey wall gives. */
        private fun greyFrame(): ImageProxy {
            fun plane(rowStride: Int, rows: Int) = object : Image.Plane() {
                private val buffer = ByteBuffer.wrap(ByteArray(rowStride * rows) { 128.toByte() })
                override fun getRowStride() = rowStride
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = buffer
            }
            val timestamp = System.nanoTime()
            val planes = arrayOf<Image.Plane>(plane(FRAME_WIDTH, FRAME_HEIGHT), plane(FRAME_WIDTH / 2, FRAME_HEIGHT / 2), plane(FRAME_WIDTH / 2, FRAME_HEIGHT / 2))
            val image = object : Image() {
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getWidth() = FRAME_WIDTH
                override fun getHeight() = FRAME_HEIGHT
                override fun getTimestamp() = timestamp
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun getPlanes(): Array<Plane> = planes
                override fun close() = Unit
            }
            val imageInfo = answering<ImageInfo>("getRotationDegrees" to { 0 })
            return answering<ImageProxy>("getImage" to { image }, "getImageInfo" to { imageInfo }, "close" to { })
        }
    }
}

@Implements(ImageAnalysis::class, isInAndroidSdk = false)
class ShadowImageAnalysis {
    var executor: Executor? = null
    var analyzer: ImageAnalysis.Analyzer? = null

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }
}

@Implements(ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {
    @RealObject
    private lateinit var imageCapture: ImageCapture

    /** Writes a plain JPEG to the options' file, then reports it saved, or reports the error. */
    @Implementation
    fun takePicture(outputFileOptions: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        if (imageCapture !in ShadowProcessCameraProvider.bound) {
            executor.execute { callback.onError(ImageCaptureException(ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)) }
            return
        }
        executor.execute {
            // CameraX also saves to a MediaStore URI or an output stream; here such options fail.
            val file = requireNotNull(outputFileOptions.file) { "The stand-in saves pictures to files only" }
            // No two exposures are alike: each shot is a shade lighter than the last.
            val shade = 128 + shots++ % 128
            val picture = BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB).apply {
                createGraphics().run { color = Color(shade, shade, shade); fillRect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT); dispose() }
            }
            try {
                if (!ImageIO.write(picture, "jpg", file)) throw IOException("No JPEG writer")
                callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
            } catch (e: IOException) {
                callback.onError(ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to write the picture to $file", e))
            }
        }
    }

    private companion object {
        const val PICTURE_WIDTH = 1280
        const val PICTURE_HEIGHT = 960
        var shots = 0
    }
}

@Implements(QualitySelector::class, isInAndroidSdk = false)
class ShadowQualitySelector {
    companion object {
        /** Both stand-in cameras record in SD and HD. */
        @Implementation
        @JvmStatic
        fun getSupportedQualities(cameraInfo: CameraInfo): List<Quality> = listOf(Quality.SD, Quality.HD)
    }
}
