/*
 * Contract for finding a page image's path; FilePathBuilder fills it in with the on-disk layout.
 */
package com.dorvavo.models.utils

import com.dorvavo.models.Issue

abstract class PathBuilderBase {

    /** The sub-folders of an issue folder, one per image resolution. */
    enum class FOLDER(val folderName: String) {
        LOW("low")
    }

    abstract fun getImagePath(issue: Issue, folder: FOLDER, page: Int): String
}
