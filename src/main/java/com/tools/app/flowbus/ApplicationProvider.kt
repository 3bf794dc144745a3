package com.tools.app.flowbus

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.tools.app.App

// Builds the ViewModelProvider that keeps ViewModels for the whole application's lifetime
internal object ApplicationProvider : () -> ViewModelProvider {
    override fun invoke(): ViewModelProvider {
        // The provider pairs the application-scoped store with the AndroidViewModelFactory, so
        // AndroidViewModel subclasses get the Application as their constructor argument.
        return ViewModelProvider(
            ApplicationScopeViewModelProvider,
            (App.instance().applicationContext as Application).let {
                ViewModelProvider.AndroidViewModelFactory.getInstance(it)
            }
        )
    }
}
