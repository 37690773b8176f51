/*
 * Homepage cover image; its only constructor is the one layout inflation calls, and setCoverImage
 * shows the bitmap as given.
 */
package com.pocketmags.mcdonalds.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An issue cover on the homepage.
 */
class CoverView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setCoverImage(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
