/*
 * Holds one issue row's view and puts a decoded cover bitmap into its image view, looking that
 * view up by id on each call.
 */
package com.dorvavo.mcdonalds.ui.homepage.adpater

import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jfc.component_views.widget.ImageViewCropBottom
import com.maz.combo655.R

class IssueViewHolder constructor(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun loadIssue(bitmap: Bitmap) {
        itemView.findViewById<ImageViewCropBottom>(R.id.image)
            .setImageBitmap(bitmap)
    }

}
