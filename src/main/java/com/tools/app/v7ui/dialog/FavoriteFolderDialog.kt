/*
 * Shows a centered dialog with a text field that either renames an existing phrase group or
 * creates a new one, with the soft keyboard already open. When no group is passed, the field is
 * prefilled with a default name built from the current group count. On OK the trimmed text is
 * checked against blank input, a reserved name and existing categories before it is written
 * through the phrase group DAO. The callback receives the saved group.
 */
package com.tools.app.v7ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.binding.CreateFolderDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.getStringByRes
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup

class FavoriteFolderDialog(
    context: Context,
    private val group: PhraseGroup? = null,
    private val callback: ((PhraseGroup) -> Unit)? = null
) : BaseDialog(context) {

    private val binding = CreateFolderDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // A non-null group means rename mode; null means create mode.
        binding.title.setText(if (group != null) R.string.rename_favorite_folder else R.string.add_new_favorite_folder)
        binding.cancel.setOnClickListener {
            dismiss()
        }
        // The count is read from the database on construction; with 3 existing groups the format
        // argument is 3 + 2 = 5.
        val folderName = group?.category
            ?: context.getString(R.string.favorite_folder_default_name, AppDatabase.getDatabase().phraseGroupDao().count() + 2)
        binding.input.setText(folderName)
        binding.input.requestFocus()
        binding.ok.setOnClickListener {
            val text = binding.input.text.toString().trim()
            if (text.isBlank()) {
                showToast(R.string.plz_input_folder_name)
                return@setOnClickListener
            }
            // The reserved "mine" phrase-book name and any category already in the database are
            // both rejected as duplicates.
            if (text != getStringByRes(R.string.phrase_book_mine) &&
                !AppDatabase.getDatabase().phraseGroupDao().hasCategory(text)) {
                // In rename mode the passed group is changed in place, so the caller's object
                // carries the new name even before the callback runs.
                group?.category = text
                val g = group ?: PhraseGroup().apply {
                    category = text
                    // New groups are created with kind 1.
                    kind = 1
                }
                AppDatabase.getDatabase().phraseGroupDao().insertGroup(g)
                showToast(if (group != null) R.string.rename_success else R.string.add_success)
                callback?.invoke(g)
                dismiss()
            } else {
                showToast(R.string.favorite_folder_name_repeat)
            }
        }
        window?.apply {
            setBackgroundDrawable(ColorDrawable())
            // Asks for the keyboard to show as the window appears, which pairs with requestFocus
            // on the input.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            val lp = attributes
            lp.width = dialogWidth
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
    }
}
