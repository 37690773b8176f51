package com.dorvavo.magclonerreader.downloaders.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import javax.inject.Inject

/**
 * A .bin file holds the image bytes as they are.
 */
class BinToBitmap @Inject constructor() {

    /** The image in the file read with that sample size, or null when the file is missing or holds no image. */
    fun decode(file: File, sampleSize: Int): Bitmap? =
        BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
}
