// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer and PdfRenderer.Page), a
// host part that Robolectric lacks; not part of the SDK. Robolectric shadows, listed under shadows=
// in src/test/resources/robolectric.properties, with only the members the SDK calls. It draws no
// page content: it reads the real file, counts its page objects (plain ones, not those packed in
// object streams) and takes each page's size in points from its MediaBox (or its parent's);
// render fills the bitmap with a plain white page.
package stubs.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.abs

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    private lateinit var input: ParcelFileDescriptor

    /** Width and height in points of each page object, in the file's order. */
    internal lateinit var pageSizes: List<Pair<Int, Int>>

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        val objects = Regex("""(\d+)\s+\d+\s+obj\b(.*?)\bendobj""", RegexOption.DOT_MATCHES_ALL)
            .findAll(text).associate { it.groupValues[1] to it.groupValues[2] }

        fun mediaBox(body: String): List<Double>? =
            Regex("""/MediaBox\s*\[([^\]]*)]""").find(body)
                ?.let { box -> box.groupValues[1].trim().split(Regex("""\s+""")).map { it.toDouble() } }
                ?: Regex("""/Parent\s+(\d+)\s+\d+\s+R""").find(body)
                    ?.let { objects[it.groupValues[1]] }?.let { mediaBox(it) }

        pageSizes = objects.values.filter { Regex("""/Type\s*/Page\b""").containsMatchIn(it) }.map {
            val box = mediaBox(it) ?: throw IOException("page without a MediaBox")
            abs(box[2] - box[0]).toInt() to abs(box[3] - box[1]).toInt()
        }
        if (pageSizes.isEmpty()) throw IOException("no page objects in the PDF")
    }

    @Implementation
    protected fun getPageCount(): Int = pageSizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        )
    }

    @Implementation
    protected fun close() {
        input.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private var width = 0
    private var height = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        val size = Shadow.extract<ShadowPdfRenderer>(renderer).pageSizes[index]
        width = size.first
        height = size.second
    }

    @Implementation
    protected fun getWidth(): Int = width

    @Implementation
    protected fun getHeight(): Int = height

    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    protected fun close() {
    }
}
