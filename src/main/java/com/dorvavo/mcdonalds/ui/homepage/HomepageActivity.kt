/*
 * Shows the home screen: a notice with confirm and close buttons, laid over up to eight cover
 * slots that open issues in the reader. In onCreate the injected presenter gets this activity as
 * its view. On each resume the activity asks the presenter to load issues if it can read storage,
 * or requests that permission first. The presenter answers through onIssuesLoaded, which decodes
 * each issue's low-resolution cover from a file into a CoverView, or through onIssueLoadError,
 * which shows an exit dialog. Whether the notice was confirmed survives recreation through the
 * saved instance state.
 */
package com.dorvavo.mcdonalds.ui.homepage

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dorvavo.base.application.BaseApplication
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.magclonerreader.downloaders.image.BinToBitmap
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import com.maz.combo655.R
import com.pocketmags.mcdonalds.views.CoverView
import java.io.File
import javax.inject.Inject

class HomepageActivity  : AppCompatActivity(), HomepagePresenter.View {

    @Inject
    lateinit var presenter: HomepagePresenter

    @Inject
    lateinit var filePathBuilder: FilePathBuilder

    @Inject
    lateinit var binToBitmap: BinToBitmap

    var hasSeenNotice: Boolean = false
    lateinit var noticeView: View
    lateinit var loadingView: FrameLayout
    private val KEY_NOTICE_SEEN = "noticeseen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcd_homepage)
        (application as BaseApplication).getAppComponent().inject(this)
        presenter.setView(this)
        initUi()

        // A fresh start always shows the notice again; only a recreated activity remembers that it
        // was confirmed. The view itself is hidden later, in onResume.
        hasSeenNotice = if (savedInstanceState == null) {
            false
        } else {
            savedInstanceState.getBoolean(KEY_NOTICE_SEEN)
        }
    }

    private fun initUi() {
        noticeView = findViewById(R.id.mcd_over_18)
        // Confirming hides the notice and records the choice, so onResume and onSaveInstanceState
        // keep it hidden.
        findViewById<Button>(R.id.mcd_button_confirm).setOnClickListener {
            noticeView.visibility = View.GONE
            hasSeenNotice = true
        }
        findViewById<Button>(R.id.mcd_button_close_app).setOnClickListener {
            finish()
        }
        loadingView = findViewById(R.id.loading_view)
    }

    override fun onResume() {
        super.onResume()
        val permissionStatus =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        // This runs on every resume, so issues reload each time the screen comes back to the
        // foreground, and a missing permission is requested again.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            //Access given!
            presenter.loadIssues()
        } else {
            //No access, request for one.
            requestLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Clears the loading overlay that onIssueClick shows before opening the reader, so the
        // overlay is gone when the user returns.
        loadingView.visibility = View.GONE
        if (hasSeenNotice) {
            noticeView.visibility = View.GONE
        }
    }

    //Load the issues if storage access is granted, otherwise show the error dialog
    private val requestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    //Access given!
                    presenter.loadIssues()
                } else {
                    // A denied request ends in the same exit dialog as a failed load.
                    onIssueLoadError()
                }
            }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads, so a rotation after confirming doesn't
        // bring the notice back.
        outState.putBoolean(KEY_NOTICE_SEEN, hasSeenNotice)
    }

    fun onIssueClick(issue: Issue) {
        // The overlay stays visible until this activity resumes and onResume hides it.
        loadingView.visibility = View.VISIBLE
        startActivity(McDReaderActivity.getActivityIntent(this, issue, 0))
    }

    /**
     * Covers are matched by position: issue 0 fills cover1 and issue 7 fills cover8. Issues past
     * the eighth have no cover.
     */
    override fun onIssuesLoaded(issues: ArrayList<Issue>) {
        (0 until minOf(issues.size, 8)).forEach { i ->
            val view = findViewById<CoverView>(getCoverId(i))
            // For example, 5 issues fill cover1 to cover5 and leave cover6 to cover8 untouched.
            val issue = issues[i]
            setIssue(issue, view)
        }
    }

    /**
     * Builds the path of image 0 in the LOW folder for the issue and decodes it with 1 as the
     * second argument. It sets the bitmap only when decoding returns one, but attaches the click
     * listener either way, so a cover without an image still opens its issue.
     */
    fun setIssue(issue: Issue, coverView: CoverView) {
        val file: File = File(
            filePathBuilder.getImagePath(
                issue,
                PathBuilderBase.FOLDER.LOW,
                0
            )
        )
        val bitmap: Bitmap? = binToBitmap.decode(file, 1)
        if (bitmap != null) {
            coverView.setCoverImage(bitmap)
        }
        coverView.setOnClickListener {
            onIssueClick(issue)
        }
    }

    /**
     * Maps a slot index to its cover view id. onIssuesLoaded only passes 0 to 7, so the else
     * branch returning 0 isn't reached from there.
     */
    private fun getCoverId(number: Int): Int {
        return when (number) {
            0 -> R.id.cover1
            1 -> R.id.cover2
            2 -> R.id.cover3
            3 -> R.id.cover4
            4 -> R.id.cover5
            5 -> R.id.cover6
            6 -> R.id.cover7
            7 -> R.id.cover8
            else -> 0
        }
    }

    /**
     * The notice is hidden before the dialog appears. The dialog's only button, Exit, finishes the
     * activity rather than retrying.
     */
    override fun onIssueLoadError() {
        noticeView.visibility = View.GONE
        val errorPositiveButtonClick: (DialogInterface, Int) -> Unit = { dialog, which -> finish() }
        AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage("Unable to load issues, please try again later")
            .setPositiveButton("Exit", errorPositiveButtonClick)
            .show()

    }

}
