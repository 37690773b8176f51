/*
 * Shows one page of an issue: getActivityIntent packs the issue and page as extras, and onCreate
 * injects its helpers, reads the extras back and makes an ImageView with that page's LOW image the
 * whole content.
 */
package com.dorvavo.mcdonalds.ui.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dorvavo.base.application.BaseApplication
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import java.io.File
import javax.inject.Inject

/**
 * Opens an issue at a page and shows that page's image.
 */
class McDReaderActivity : AppCompatActivity() {

    @Inject
    lateinit var filePathBuilder: FilePathBuilder

    @Inject
    lateinit var binToBitmap: BinToBitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection follows super.onCreate and must precede every use of the lateinit helpers,
        // which throw while unset.
        super.onCreate(savedInstanceState)
        (application as BaseApplication).getAppComponent().inject(this)
        val issue = intent.getSerializableExtra(EXTRA_ISSUE) as Issue
        // A missing page extra opens page 0.
        val page = intent.getIntExtra(EXTRA_PAGE, 0)
        val file = File(filePathBuilder.getImagePath(issue, PathBuilderBase.FOLDER.LOW, page))
        // When the file is missing or holds no image the bitmap is null and the screen stays
        // blank.
        setContentView(ImageView(this).apply { setImageBitmap(binToBitmap.decode(file, 1)) })
    }

    companion object {
        const val EXTRA_ISSUE = "issue"
        const val EXTRA_PAGE = "page"

        fun getActivityIntent(context: Context, issue: Issue, page: Int): Intent =
            Intent(context, McDReaderActivity::class.java)
                .putExtra(EXTRA_ISSUE, issue)
                .putExtra(EXTRA_PAGE, page)
    }
}
