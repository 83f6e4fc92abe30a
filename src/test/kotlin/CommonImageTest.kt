/*
 * Drives CommonImage and the shared Coil imageLoader against a loopback MockWebServer. The tests
 * cover the placeholder followed by a bounded decode, a repeat load served from the OkHttp disk
 * cache, and the error image. Each test queues responses in the order the client will ask for
 * them, and checks the result by the centre pixel or by the cache contents.
 */
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import coil3.PlatformContext
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.talvilia.views.image.CommonImage
import com.talvilia.views.image.coilOkHttpClient
import com.talvilia.views.image.imageLoader
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test

class CommonImageTest {
    @get:Rule
    val rule = createComposeRule()

    private val server = MockWebServer()

    /** A path of its own each run, so no cache of an earlier run answers. */
    private fun url(name: String) = server.url("/$name-${System.nanoTime()}.png").toString()

    /**
     * Encodes a solid red PNG of the given size in memory. Red is the colour the centre checks
     * wait for.
     */
    private fun png(width: Int, height: Int) = MockResponse().setBody(
        Buffer().write(ByteArrayOutputStream().also {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = java.awt.Color.RED; fillRect(0, 0, width, height) }
            ImageIO.write(image, "png", it)
        }.toByteArray())
    )

    /**
     * Samples only the middle pixel of the node described as "AsyncImage", so borders and scaling
     * at the edges do not matter.
     */
    private fun centre(): Color {
        val pixels = rule.onNodeWithContentDescription("AsyncImage").captureToImage().toPixelMap()
        return pixels[pixels.width / 2, pixels.height / 2]
    }

    @Before
    fun start() = server.start(java.net.InetAddress.getLoopbackAddress(), 0)

    @After
    fun stop() = server.shutdown()

    @Test
    fun remoteImageShowsAfterPlaceholderDecodedWithinBounds() {
        val url = url("big")
        // The 700 ms body delay keeps the placeholder on screen long enough for the first
        // assertion.
        server.enqueue(png(1600, 900).setBodyDelay(700, TimeUnit.MILLISECONDS))
        rule.setContent { CommonImage(Modifier.size(100.dp), url) }
        assertEquals(Color(0xFFDDDDDD), centre())
        rule.waitUntil(5000) { centre() == Color.Red }
        // Looks up the memory cache by the URL key. The 1600x900 source is expected to be stored
        // at 800x450, half size with the aspect ratio kept, not at full size.
        val image = imageLoader.memoryCache!![MemoryCache.Key(url)]!!.image
        assertEquals(800 to 450, image.width to image.height)
    }

    @Test
    fun repeatLoadIsAnsweredFromCacheDirWithoutTheServer() {
        val url = url("twice")
        server.enqueue(png(10, 10))
        server.enqueue(png(10, 10))
        // Memory cache disabled and Coil's disk cache write-only, so neither can answer the second
        // execute. Two responses are queued, so a second network fetch would still succeed; only
        // requestCount being 1 proves the OkHttp cache answered.
        val request = ImageRequest.Builder(PlatformContext.INSTANCE).data(url)
            .memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.WRITE_ONLY).build()
        repeat(2) { assertTrue(runBlocking { imageLoader.execute(request) } is SuccessResult) }
        assertEquals(1, server.requestCount)
        assertTrue(coilOkHttpClient.cache!!.urls().asSequence().contains(url))
    }

    @Test
    fun failingUrlShowsErrorImage() {
        val url = url("missing")
        server.enqueue(MockResponse().setResponseCode(404))
        rule.setContent { CommonImage(Modifier.size(100.dp), url, errorUrl = "global/ic_checkbox_checked.png") }
        // Waits until the centre shows the error image's blue, which replaces the failed 404 load.
        rule.waitUntil(5000) { centre() == Color(0xFF20AEE5) }
    }
}
