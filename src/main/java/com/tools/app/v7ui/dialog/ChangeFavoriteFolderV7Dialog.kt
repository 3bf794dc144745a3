/*
 * Shows a bottom sheet that lets the user choose favorite folders for a fixed list of translations
 * and saves that choice. The constructor fills the adapter from the database flow of all groups,
 * with the default group placed first. It preselects an item only on the first emission. The OK
 * button copies the adapter's selected group ids into every given translation, writes them back in
 * one update call and closes the dialog.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate7
import com.tools.app.ui.adapter.PhraseGroupAdapter
import com.tools.app.ui.dialog.FavoriteFolderDialog
import app.ui.binding.FavoriteFolderChangeBinding
import kotlinx.coroutines.flow.collectLatest

class ChangeFavoriteFolderV7Dialog(context: Context, private val translates: List<Translate7>) : BaseDialog(context) {

    private val binding = FavoriteFolderChangeBinding.inflate(layoutInflater)
    private val adapter = PhraseGroupAdapter()
    /**
     * Set on the first flow emission, so later emissions refresh the list without overriding the
     * user's selection.
     */
    private var initialized = false

    init {
        setContentView(binding.root)
        binding.cancel.setOnClickListener(::dismissOnClick)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.create.setOnClickListener { showNewFolderDialog(context, it) }
        binding.ok.setOnClickListener(::saveSelectionAndDismiss)

        launchJob {
            // collectLatest handles each new group list. If a newer list arrives while an older
            // one is still being handled, the older handling is cancelled.
            AppDatabase.getDatabase().phraseGroupDao().getAllGroups().collectLatest {
                // The default group always comes first
                val items = listOf(PhraseGroup.defaultGroup).plus(it)
                adapter.replaceItems(items)
                // Preselect the last group only on the first load
                if (!initialized) {
                    initialized = true
                    // items always holds at least the default group, so last is never null here.
                    // With groups [A, B] the list is [default, A, B] and B is preselected; with no
                    // groups the default group is preselected.
                    val last = items.lastOrNull()
                    if (last != null) adapter.selectItem(last)
                }
            }
        }

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("DEPRECATION")
            setNavigationBarColor(Color.WHITE)
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun showNewFolderDialog(context: Context, view: View) {
        // Only opens the folder creation dialog. This dialog's list changes only if the group flow
        // emits again.
        FavoriteFolderDialog(context).show()
    }

    private fun saveSelectionAndDismiss(view: View) {
        val selected = adapter.selectedItems
        // Replaces each translation's favorite groups instead of merging them, so an empty
        // selection removes every translation from all groups.
        translates.forEach {
            it.favoriteGroups.clear()
            it.favoriteGroups.addAll(selected.map { it.id })
        }
        // All translations are written in a single call by spreading the list into the vararg
        // update.
        AppDatabase.getDatabase().translate7Dao().update(*translates.toTypedArray())
        dismiss()
    }
}
