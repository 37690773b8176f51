/*
 * Dagger builds from this interface the component that fills the @Inject fields of the two
 * activities.
 */
package com.dorvavo.base.application

import com.dorvavo.mcdonalds.ui.homepage.HomepageActivity
import com.dorvavo.mcdonalds.ui.reader.McDReaderActivity
import dagger.Component

@Component
interface AppComponent {
    fun inject(activity: HomepageActivity)
    fun inject(activity: McDReaderActivity)
}
