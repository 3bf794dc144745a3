/*
 * Feeds a RecyclerView a single IndexView row with 16dp side and bottom margins. Clicks on that
 * row report an analytics event and then open the chat screen, the realtime screen, the fragment's
 * image launcher, or an upload dialog that starts the document launcher.
 */
package com.tools.app.v7ui.activity

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.IndexView
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.a.activity.Chat
import com.cysalio.translate.master.ui.Realtime
import com.tools.app.common.dpToPx
import com.tools.app.v7ui.dialog.UploadDialog

internal class IndexAdapter(private val fragment: MainFragment7) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = IndexView(fragment.requireHostActivity()).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.leftMargin = 16.dpToPx()
                it.rightMargin = 16.dpToPx()
                it.bottomMargin = 16.dpToPx()
            }
        }
        view.setIndexListener(object : IndexView.IndexListener {
            // The position is the index of the tapped entry inside IndexView, not the adapter
            // position, and any value other than 0 to 3 does nothing.
            override fun onItemClick(position: Int) {
                when (position) {
                    0 -> {
                        FunReportSdk.getInstance().onEvent("home_more_chat")
                        fragment.requireHostActivity().startActivity(Intent(fragment.requireHostActivity(), Chat::class.java))
                    }

                    1 -> {
                        FunReportSdk.getInstance().onEvent("home_more_realtime")
                        fragment.requireHostActivity().startActivity(Intent(fragment.requireHostActivity(), Realtime::class.java))
                    }

                    2 -> {
                        FunReportSdk.getInstance().onEvent("home_more_photo")
                        fragment.mImagesLauncher.launch(true)
                    }

                    3 -> {
                        FunReportSdk.getInstance().onEvent("home_more_doc")
                        // Each tap builds a new dialog and overwrites fragment.docDialog. The
                        // document launcher is started only from the dialog's callback, not by the
                        // tap itself.
                        fragment.docDialog = UploadDialog(fragment.requireContext()) {
                            fragment.docLauncher.launch(null)
                        }
                        fragment.docDialog?.show()
                    }
                }
            }
        })
        return IndexViewHolder(view)
    }

    /**
     * There is always exactly one row, and onBindViewHolder is left empty, so the row's content
     * comes only from IndexView itself.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
