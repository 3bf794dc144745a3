/*
 * Receives each record list that the database flow emits, passes it to the activity's adapter, and
 * then shows either the empty view or the list and clear button, depending on the adapter's item
 * count.
 */
package com.cysalio.translate.master.ui

import android.view.View
import app.ui.binding.PicTranslationRecordBinding
import com.tools.app.db.PicTranslation
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

class RecordCollector(
    private val record: PicTranslationRecord,
    private val binding: PicTranslationRecordBinding
) : FlowCollector<List<PicTranslation>> {

    override suspend fun emit(value: List<PicTranslation>) {
        handleRecords(value)
    }

    private suspend fun handleRecords(allRecords: List<PicTranslation>) {
        LogUtils.logDebug("allRecords => $allRecords")
        record.getAdapter().updateRecords(allRecords)

        // The count includes header entries, but it is zero only when there are no records,
        // because each record adds at least one entry.
        binding.empty.visibility = if (record.getAdapter().itemCount == 0) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility =
            if (record.getAdapter().itemCount != 0) View.VISIBLE else View.GONE
        binding.clear.visibility =
            if (record.getAdapter().itemCount != 0) View.VISIBLE else View.GONE
    }
}
