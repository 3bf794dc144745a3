/*
 * Replaces the records list with freshly fetched records and shows the empty view only when none
 * came back.
 */
package com.tools.pay

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.ui.SubRecord

suspend fun SubRecord.loadSubRecords() {
    val list = PaySdk.listSubscribeRecords()
    // Clearing before adding keeps repeated loads from duplicating entries.
    records.clear()
    records.addAll(list)
    findViewById<RecyclerView>(R.id.recycler_view).adapter = RecordAdapter()
    findViewById<View>(R.id.empty).visibility = if (records.isEmpty()) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
