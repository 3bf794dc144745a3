/*
 * Dialog that creates a new phrase folder when no group is passed, or renames the given one, and
 * saves the result through the phrase group DAO. The title, the initial text and the success toast
 * all branch on whether phraseGroup is null. The saved group is handed to the callback before the
 * dialog closes.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.ui.binding.CreateFavoriteFolderDialogBinding
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.getStringByRes
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup

class FavoriteFolderDialog(
    context: Context,
    private val phraseGroup: PhraseGroup? = null,
    private val callback: ((PhraseGroup) -> Unit)? = null
) : BaseDialog(context) {
    private val binding = CreateFavoriteFolderDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        binding.title.setText(
            if (phraseGroup == null) R.string.add_new_favorite_folder else R.string.rename_favorite_folder
        )
        binding.cancel.setOnClickListener {
            onCancelClick(it)
        }

        // In rename mode the field is prefilled with the current category. In create mode the
        // default name is formatted with the stored group count plus 2, so 3 existing groups give
        // 5.
        binding.input.setText(
            phraseGroup?.category
                ?: context.getString(R.string.favorite_folder_default_name, AppDatabase.getDatabase().phraseGroupDao().count() + 2)
        )
        binding.input.requestFocus()
        binding.ok.setOnClickListener {
            onConfirmClick(it)
        }

        window?.run {
            // 设置弹窗背景颜色为透明
            setBackgroundDrawable(ColorDrawable())
            // Together with the earlier requestFocus, a visible soft input state opens the
            // keyboard on the field when the dialog appears.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            attributes.run {
                attributes.width = dialogWidth// 设置Dialog宽度
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.CENTER // 设置内容居中
                window?.attributes = attributes
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val value = binding.input.text.toString().trim()
        if (value.isBlank()) {
            showToast(R.string.plz_input_folder_name)
            return
        }

        // A name equal to the reserved phrase_book_mine string, or one the DAO already reports, is
        // rejected with a toast and the dialog stays open.
        if (value == getStringByRes(R.string.phrase_book_mine) || AppDatabase.getDatabase().phraseGroupDao().hasCategory(value)) {
            showToast(R.string.favorite_folder_name_repeat)
            return
        }
        // In rename mode the passed object itself is changed, so the caller's instance carries the
        // new name. Create mode builds a fresh group with kind 1, and the same insertGroup call
        // saves either one.
        phraseGroup?.category = value
        (phraseGroup ?: PhraseGroup().apply {
            category = value
            kind = 1
        }).apply {
            AppDatabase.getDatabase().phraseGroupDao().insertGroup(this)
            showToast(if (phraseGroup == null) R.string.add_success else R.string.rename_success)
            callback?.invoke(this)
            dismiss()
        }
    }
}
