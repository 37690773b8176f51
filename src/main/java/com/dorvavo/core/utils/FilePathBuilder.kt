/*
 * Maps an issue, a resolution folder and a page number to the file that holds that page's image.
 */
package com.dorvavo.core.utils

import android.os.Environment
import com.dorvavo.models.Issue
import com.dorvavo.models.utils.PathBuilderBase
import java.io.File
import javax.inject.Inject

/**
 * Issues sit in one folder on external storage, a sub-folder per issue:
 * issues/<issue>/<folder>/<page>.bin
 */
class FilePathBuilder @Inject constructor() : PathBuilderBase() {

    val issuesFolder: File
        get() = File(Environment.getExternalStorageDirectory(), "issues")

    /**
     * Issue a, folder LOW and page 0 give issues/a/low/0.bin under external storage.
     */
    override fun getImagePath(issue: Issue, folder: FOLDER, page: Int): String =
        File(issuesFolder, "${issue.name}/${folder.folderName}/$page.bin").path
}
