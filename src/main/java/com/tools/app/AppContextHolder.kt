/*
 * Holds one Context for code with no Activity at hand; setAppContext must run before appContext is
 * read, or lateinit throws.
 */
package com.tools.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The application context, set once by the Application, and a Handler on the main looper.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    private lateinit var context: Context

    val appContext: Context
        get() = context

    val mainHandler = Handler(Looper.getMainLooper())

    fun setAppContext(context: Context) {
        // Falls back to the given context when it has no application context.
        this.context = context.applicationContext ?: context
    }
}
