/*
 * Bottom dialog for putting the given translations into favorite folders. It lists the default
 * group first, then the stored groups, and keeps the list current by collecting a database flow.
 * The user picks several groups through PhraseGroupAdapter. Confirming overwrites each
 * translation's favoriteGroups with the ids of the picked groups and writes them all back in a
 * single update. A new folder can be added through FavoriteFolderDialog; it appears here only if
 * the groups flow emits again.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.FavoriteFolderChangeBinding

import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.adapter.PhraseGroupAdapter

import kotlinx.coroutines.flow.collectLatest

class ChangeFavoriteFolderDialog(context: Context, private val translates: List<Translate>) : BaseDialog(context) {
    private val binding = FavoriteFolderChangeBinding.inflate(layoutInflater)
    private val adapter = PhraseGroupAdapter()
    /**
     * Keeps the automatic preselection to the first emission, so later emissions leave the user's
     * choice alone.
     */
    private var favoriteLoaded = false

    init {
        setContentView(binding.root)
        applyNavBarPadding(binding.root)

        binding.cancel.setOnClickListener { onCloseClick(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.create.setOnClickListener { onAddFolderClick(context, it) }
        binding.ok.setOnClickListener { onConfirmClick(it) }

        launchJob {
            AppDatabase.getDatabase().phraseGroupDao().getAllGroups().collectLatest {
                // The default group is always first. With no stored groups it is also the last
                // one, so it becomes the preselected group.
                val list = listOf(PhraseGroup.defaultGroup) + it
                adapter.replaceItems(list)
                if (!favoriteLoaded) {
                    favoriteLoaded = true
                    list.lastOrNull()?.let { group ->
                        adapter.selectItem(group)
                    }
                }
            }
        }

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.WHITE
            // A ColorDrawable built without a color is transparent, so the content's own
            // background shows.
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            this.attributes = layoutParams
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onAddFolderClick(context: Context, view: View) {
        FavoriteFolderDialog(context).show()
    }

    private fun onConfirmClick(view: View) {
        // If nothing is selected, every translation ends up with an empty favoriteGroups list.
        val folders = adapter.selectedItems
        translates.forEach {
            // The Translate objects passed in are changed in place before they are written.
            it.favoriteGroups.clear()
            it.favoriteGroups.addAll(folders.map { it.id })
        }
        AppDatabase.getDatabase().translateDao().update(*translates.toTypedArray())
        dismiss()
    }
}
