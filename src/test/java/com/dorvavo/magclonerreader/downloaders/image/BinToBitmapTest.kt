/*
 * Checks that decode downsamples by the sample size and returns null for bytes that hold no image
 * and for a missing file.
 */
package com.dorvavo.magclonerreader.downloaders.image

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BinToBitmapTest {

    @Test
    fun decodesWithSampleSizeAndGivesNullForMissingFileOrNoImage() {
        // Makes the shadow decoder return null for non-image bytes, as a device does.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val file = File.createTempFile("page", ".bin")
        ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", file)
        val bitmap = BinToBitmap().decode(file, 2)!!
        // At sample size 2, 8x4 pixels decode as 8/2 by 4/2, that is 4x2.
        assertEquals(4, bitmap.width)
        assertEquals(2, bitmap.height)
        file.writeText("not an image")
        assertNull(BinToBitmap().decode(file, 1))
        file.delete()
        assertNull(BinToBitmap().decode(file, 1))
    }
}
