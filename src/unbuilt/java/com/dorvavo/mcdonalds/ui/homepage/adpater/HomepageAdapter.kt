/*
 * Adapts a list of issues to RecyclerView rows: each row inflates the issue item layout, shows the
 * issue's low-resolution cover decoded from a file, and reports taps to issueClickListener. The
 * caller must set issueClickListener before any row is tapped, because it is lateinit.
 */
package com.dorvavo.mcdonalds.ui.homepage.adpater

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import com.maz.combo655.R
import java.io.File

class HomepageAdapter constructor (
    private val issues : ArrayList<Issue>,
    private val layoutInflater: LayoutInflater,
    private val filePathBuilder: FilePathBuilder,
    private val binToBitmap: BinToBitmap
) : RecyclerView.Adapter<IssueViewHolder>() {

    interface IssueClickListener {
        fun onIssueClick(issue: Issue)
    }
    lateinit var issueClickListener: IssueClickListener

    override fun getItemCount(): Int = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueViewHolder {
        val view : View = layoutInflater.inflate(R.layout.mcd_item_issue, parent, false)
        return IssueViewHolder(view)
    }

    /**
     * Decoding runs on every bind, including when a holder is reused. When decoding gives null,
     * loadIssue isn't called and the image view is left as it was.
     */
    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        val issue = issues.get(position)
        val file : File = File(filePathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, 0))
        val bitmap : Bitmap? = binToBitmap.decode(file, 1)
        if (bitmap != null) {
            holder.loadIssue(bitmap)
        }

        // The listener is replaced on each bind, so it always refers to the issue at the current
        // position.
        holder.itemView.setOnClickListener(View.OnClickListener { view: View? ->
            issueClickListener.onIssueClick(issue)
        })
    }

}
