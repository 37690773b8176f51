/*
 * Gives activities, through a cast of their application, the component they inject themselves
 * from; every call returns the same instance.
 */
package com.dorvavo.base.application

import android.app.Application

/**
 * Holds the app's Dagger component, created once on first use.
 */
class BaseApplication : Application() {

    private val component: AppComponent by lazy { DaggerAppComponent.create() }

    fun getAppComponent(): AppComponent = component
}
