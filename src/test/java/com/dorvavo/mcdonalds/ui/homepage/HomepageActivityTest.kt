/*
 * Drives the homepage activity under Robolectric against real files in the issues folder. Each
 * issue's page-0 image is as wide as a number the test picks, so a cover's bitmap width names the
 * issue placed on it.
 */
package com.dorvavo.mcdonalds.ui.homepage

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity
import com.maz.combo655.R
import com.pocketmags.mcdonalds.views.CoverView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HomepageActivityTest {

    /**
     * The same folder the presenter lists.
     */
    private val issuesFolder = FilePathBuilder().issuesFolder

    @Before
    fun setUp() {
        // As on a device: a missing file or one that holds no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
    }

    /** An issue folder whose page-0 low image is [size] pixels wide; none when [size] is 0. */
    private fun addIssue(name: String, size: Int) {
        // The folder alone makes an issue, since the presenter counts directories.
        val low = File(issuesFolder, "$name/low").apply { mkdirs() }
        // PNG bytes in a .bin file decode as they are; the image is size by 1 pixels.
        if (size > 0) ImageIO.write(BufferedImage(size, 1, BufferedImage.TYPE_INT_RGB), "png", File(low, "0.bin"))
    }

    /**
     * Tests that grant before start expect no permission request to answer.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun start() = Robolectric.buildActivity(HomepageActivity::class.java).setup()

    private fun coverWidth(activity: HomepageActivity, number: Int): Int? {
        val cover = activity.findViewById<CoverView>(
            activity.resources.getIdentifier("cover$number", "id", activity.packageName))
        // Every cover must stay clickable, even one left without an image.
        assertTrue(cover.hasOnClickListeners())
        return (cover.drawable as BitmapDrawable?)?.bitmap?.width
    }

    private fun answerPermission(activity: HomepageActivity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Replies with the request's own code so the activity can match it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun exitErrorDialog(activity: HomepageActivity) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Button clicks reach the dialog's listener through the main looper, so it is drained
        // before checking that the activity finishes.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmHidesNoticeAfterResumeAndRotationAndCloseAppFinishes() {
        val controller = start()
        assertEquals(View.VISIBLE, controller.get().noticeView.visibility)
        controller.get().findViewById<Button>(R.id.mcd_button_confirm).performClick()
        // A return to the screen must not bring the notice back.
        controller.pause().resume()
        assertEquals(View.GONE, controller.get().noticeView.visibility)
        // recreate builds a new instance as rotation does; the notice must stay hidden.
        val rotated = controller.recreate().get()
        assertEquals(View.GONE, rotated.noticeView.visibility)
        rotated.findViewById<Button>(R.id.mcd_button_close_app).performClick()
        assertTrue(rotated.isFinishing)
    }

    @Test
    fun nineIssuesFillEightCoversInNameOrderAndMissingImageKeepsItsCover() {
        // Issues are made from 9 down to 1 so that cover order must come from the name sort;
        // cover3 expects no bitmap because issue3 has no image.
        grant()
        (9 downTo 1).forEach { addIssue("issue$it", if (it == 3) 0 else it) }
        val activity = start().get()
        (1..8).forEach { assertEquals(if (it == 3) null else it, coverWidth(activity, it)) }
    }

    @Test
    fun grantedPermissionLoadsCovers() {
        // Without a grant the activity is expected to ask.
        addIssue("issue", 5)
        val activity = start().get()
        answerPermission(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(5, coverWidth(activity, 1))
    }

    @Test
    fun refusedPermissionShowsErrorDialogWhoseExitFinishes() {
        val activity = start().get()
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        exitErrorDialog(activity)
    }

    @Test
    fun missingFolderOrFolderWithoutIssuesShowsErrorDialog() {
        grant()
        // No issues folder at all: listFiles gives null.
        exitErrorDialog(start().get())
        issuesFolder.mkdirs()
        // A lone plain file is filtered out, so the dialog shows again.
        File(issuesFolder, "notes.txt").writeText("not an issue")
        exitErrorDialog(start().get())
    }

    @Test
    fun coverOpensReaderOnItsIssueAtPageZeroAndOverlayHidesOnReturn() {
        grant()
        addIssue("a", 2)
        addIssue("b", 3)
        val controller = start()
        val activity = controller.get()
        // cover2 holds issue b, the second name in order.
        activity.findViewById<View>(R.id.cover2).performClick()
        assertEquals(View.VISIBLE, activity.loadingView.visibility)
        val intent = shadowOf(activity).nextStartedActivity
        // Built from the intent the homepage started; width 3 shows that issue b and page 0
        // arrived in its extras.
        val reader = Robolectric.buildActivity(McDReaderActivity::class.java, intent).setup().get()
        val page = reader.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        assertEquals(3, (page.drawable as BitmapDrawable).bitmap.width)
        // Returning from the reader must hide the overlay.
        controller.pause().resume()
        assertEquals(View.GONE, activity.loadingView.visibility)
    }
}
