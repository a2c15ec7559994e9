/*
 * onCreate stores this Application in a companion field that instance() returns, and getToken
 * reads the token value from the util package.
 */
package hzy.app.networklibrary.base

import android.app.Application
import hzy.app.networklibrary.util.token

/**
 * 类描述：库里的Application，App.instance()取全局的Context
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    fun getToken(): String = token

    companion object {
        /**
         * Because app is lateinit, calling instance() before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: App

        fun instance(): App = app
    }
}
