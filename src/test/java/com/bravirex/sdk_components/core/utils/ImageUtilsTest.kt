/*
 * Tests two image helpers under Robolectric. One writes a JPEG with an EXIF rotation tag and
 * checks that decodeScaledBitmap returns it upright and scaled. The other checks that the temp
 * file URI is a content URI under the SDK's authority.
 */
package com.bravirex.sdk_components.core.utils

import android.media.ExifInterface
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun rotatedPhotoIsTurnedUprightAndStillScaledToAShortSideOf600() {
        val path = context.getTempImagePath("rotated")
        // The image is stored 1500 wide by 3000 tall. The 90 degree tag below means it is 3000 by
        // 1500 once upright.
        ImageIO.write(BufferedImage(1500, 3000, BufferedImage.TYPE_INT_RGB), "jpg", File(path))
        ExifInterface(path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        // The cast throws ClassCastException if decoding returns anything but Success.
        val bitmap = (decodeScaledBitmap(path) as ConversionResult.Success).bitmap

        // Upright it is 3000 by 1500. Scaling the short side to 600 is a factor of 0.4, which
        // gives 1200 by 600.
        assertEquals(1200 to 600, bitmap.width to bitmap.height)
    }

    @Test
    fun tempFileUriIsServedByTheSdkFileProvider() {
        val uri = context.getUriForTempFile()

        assertEquals("content", uri.scheme)
        // Compared with AuthorityProvider, so the test follows whatever authority it computes for
        // this context.
        assertEquals(AuthorityProvider.authority(context), uri.authority)
        assertTrue(uri.path!!.endsWith("/temp.jpg"))
    }
}
