/*
 * Mirrors each Boolean from a flow onto the fragment's offline switch, then asks the fragment to
 * refresh its offline status.
 */
package com.tools.app.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CheckedCollector(private val fragment: MainFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        updateCheckState(value)
    }

    suspend fun updateCheckState(checked:Boolean) {
        fragment.binding.offlineSwitch.isChecked = checked
        fragment.refreshOfflineStatus()
    }
}
