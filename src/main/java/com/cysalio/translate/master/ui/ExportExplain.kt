/*
 * Shows a static explanation screen under a transparent status bar, with the app name filled into
 * its text.
 */
package com.cysalio.translate.master.ui

import android.os.Bundle
import android.widget.TextView
import com.tools.app.R
import com.tools.app.base.BaseActivity

class ExportExplain : BaseActivity() {
    override fun isTransparentStatusBar(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_explain)
        // The ?. leaves the text unset if the layout has no view with that id.
        findViewById<TextView>(R.id.select_app)?.text = getString(R.string.explain_app, getString(R.string.app_name))
    }
}
