/*
 * Shows phrase groups as a multi-select list, with each group's name, an entry count read from the
 * database and a check icon. Selection is stored in the SelectableAdapter's selectedItems. Tapping
 * a row toggles the group in that collection, swaps the icon in place without rebinding, and
 * reports the whole selection through onSelectionChanged.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.FavoriteFolderItemBinding

import com.tools.app.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup

class PhraseGroupAdapter : SelectableAdapter<FavoriteFolderItemBinding, PhraseGroup>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<FavoriteFolderItemBinding> {
        val binding = FavoriteFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<FavoriteFolderItemBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.name.text = item.category
        // The count query runs on every bind, on the thread that binds the row, and the number is
        // followed by a fixed label.
        binding.count.text = "${AppDatabase.getDatabase().translate7Dao().countByGroup(item.id)}个词条"
        binding.check.setImageResource(if (selectedItems.contains(item)) {
            R.drawable.check_yes
        } else {
            R.drawable.check_no
        })
        binding.root.setOnClickListener {
            onItemToggled(item, binding, it)
        }
    }

    private fun onItemToggled(item: PhraseGroup, binding: FavoriteFolderItemBinding, view: View) {
        // Membership is tested with contains and remove, so the toggle depends on PhraseGroup
        // equality and stays consistent with the check state drawn in onBindViewHolder.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
            binding.check.setImageResource(R.drawable.check_no)
        } else {
            selectedItems.add(item)
            binding.check.setImageResource(R.drawable.check_yes)
        }
        onSelectionChanged?.invoke(selectedItems)
    }
}
