/*
 * Shows a static explanation screen drawn edge to edge, with the select_app text built from the
 * explain_app string and the app's name.
 */
package com.tools.app.ui

import android.os.Bundle
import android.widget.TextView
import com.tools.app.R
import com.tools.app.base.BaseActivity

class ExportExplainActivity : BaseActivity() {
    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_explain)
        // The null-safe lookup skips the text when the layout has no select_app view.
        findViewById<TextView>(R.id.select_app)?.let {
            it.text = getString(R.string.explain_app, getString(R.string.app_name))
        }
    }
}
