/*
 * Lists issue folders for the homepage and hands the result to its View, which setView must supply
 * before loadIssues runs.
 */
package com.dorvavo.mcdonalds.ui.homepage

import com.dorvavo.core.utils.FilePathBuilder
import com.dorvavo.models.Issue
import javax.inject.Inject

/**
 * Finds the issues on storage, one per sub-folder of the issues folder, in the order of their names.
 */
class HomepagePresenter @Inject constructor(private val filePathBuilder: FilePathBuilder) {

    interface View {
        fun onIssuesLoaded(issues: ArrayList<Issue>)
        fun onIssueLoadError()
    }

    private lateinit var view: View

    fun setView(view: View) {
        this.view = view
    }

    /**
     * Names compare as text, so issue10 sorts before issue2.
     */
    fun loadIssues() {
        // listFiles is null for a folder that is missing or unreadable.
        val issues = filePathBuilder.issuesFolder.listFiles()
            ?.filter { it.isDirectory }
            ?.sortedBy { it.name }
            ?.mapTo(ArrayList()) { Issue(it.name) }
        // A folder holding only plain files gives an empty list, which counts as an error just as
        // a missing folder does.
        if (issues.isNullOrEmpty()) {
            view.onIssueLoadError()
        } else {
            view.onIssuesLoaded(issues)
        }
    }
}
