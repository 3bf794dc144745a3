/*
 * Shows a rounded, elevated tip card at the bottom of an activity after an entry is favorited or
 * unfavorited, naming the affected folder and offering one action. show2 builds the card, binds it
 * through bindData, wraps it in a padded FrameLayout, adds that to the window's decor view and
 * schedules the card's removal after 3000 ms on the main handler. In the added state the action
 * opens the change-folder dialog. In the removed state it puts the group ids back into the
 * Translate7's favoriteGroups and saves the entity through the DAO. setBatchData is a separate
 * binding for several entries added at once.
 */
package app.widget

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.binding.FolderItemBinding
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.common.getStringByRes
import com.tools.app.common.removeFromParent
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate7
import com.tools.app.v7ui.dialog.ChangeFavoriteFolderV7Dialog

class FavoriteTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
     private val binding: FolderItemBinding

     /**
      * The layout is chosen by translate7.isInGroup(currentGroupId): true gives the added state,
      * false the removed state. The phrase group DAO reads are plain calls made on the caller's
      * thread.
      */
     fun bindData(translate7: Translate7, groups: MutableSet<Int>, currentGroupId: Int?) {
          if (translate7.isInGroup(currentGroupId)) {
               binding.iconView.setImageResource(R.drawable.favorite_cell_v7)
               binding.statusText.setText(getStringByRes(R.string.already_add))
               // Only the last id in groups is named, and an empty set leaves folderText
               // untouched. An id not found in the table falls back to PhraseGroup.defaultGroup.
               groups.lastOrNull()?.let {
                    val groupName = AppDatabase.getDatabase().phraseGroupDao().get(it)
                         ?: PhraseGroup.defaultGroup
                    binding.folderText.setText(groupName.category)
               }
               binding.actionText.setText(R.string.change_folder)
               binding.actionText.setOnClickListener {
                    openFolderDialog(this, translate7, it)
               }
          } else {
               binding.iconView.setImageResource(R.drawable.delete_v7)
               binding.statusText.setText(getStringByRes(R.string.already_remove))
               // When a specific folder id is given, only that folder is named and groups is
               // ignored for the label.
               if (currentGroupId != null) {
                    val groupName =
                         AppDatabase.getDatabase().phraseGroupDao().get(currentGroupId)
                              ?: PhraseGroup.defaultGroup
                    binding.folderText.setText(groupName.category)
               } else {
                    val groupSize = groups.size
                    groups.lastOrNull()?.let {
                         val groupName = AppDatabase.getDatabase().phraseGroupDao().get(it)
                              ?: PhraseGroup.defaultGroup
                         // With several groups, the last group's name is cut to five characters
                         // and followed by the count. For example, three groups with the last
                         // named "Travel phrases" show "Trave" followed by the count 3.
                         if (groupSize == 1) {
                              binding.folderText.setText(groupName.category)
                         } else {
                              binding.folderText.setText(groupName.category.take(5) + " 等${groupSize}个收藏夹")
                         }
                    }
               }
               binding.actionText.setText(R.string.undo)
               binding.actionText.setOnClickListener {
                    undoFavorite(currentGroupId, translate7, groups, this, it)
               }
          }
     }

     companion object {
          /**
           * Re-adds currentGroupId, if any, and every id in groups to translate7.favoriteGroups,
           * saves the entity, detaches the card and shows a toast. It reads the same groups set
           * that was passed to show2, so that set must still hold the removed ids when undo is
           * tapped.
           */
          private fun undoFavorite(
               currentGroupId: Int?,
               translate7: Translate7,
               groups: MutableSet<Int>,
               dialog: FavoriteTipView,
               it: View
          ) {
               currentGroupId?.let {
                    translate7.favoriteGroups.add(it)
               }
               translate7.favoriteGroups.addAll(groups)
               AppDatabase.getDatabase().translate7Dao().update(translate7)
               dialog.removeFromParent()
               showToast(R.string.undo_success)
          }

          /**
           * Opens the folder-change dialog for this single entry. The card is left in place until
           * its timed removal.
           */
          private fun openFolderDialog(
               dialog: FavoriteTipView,
               translate7: Translate7,
               it: View
          ) {
               ChangeFavoriteFolderV7Dialog(dialog.context, listOf(translate7)).show()
          }

          /**
           * Casts the activity's decor view to FrameLayout, which throws ClassCastException if it
           * is any other type.
           */
          fun show2(
               activity: Activity,
               translate7: Translate7,
               groups: MutableSet<Int>,
               currentGroupId: Int? = null
          ) {
               val tipView = FavoriteTipView(activity).apply {
                    bindData(translate7, groups, currentGroupId)
               }
               // The padding, together with disabled clipping, leaves room for the card's shadow
               // to draw past its bounds. The 25dp side margins inset the card from the screen
               // edges.
               val container = FrameLayout(activity).apply {
                    setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10))
                    clipChildren = false
                    clipToPadding = false
                    addView(tipView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                         leftMargin = dpToPx(25)
                         rightMargin = dpToPx(25)
                    })
               }
               val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
               ).apply {
                    // Centers the container horizontally, 50dp above the bottom of the window.
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    bottomMargin = dpToPx(50)
               }
               activity.window.decorView.let {
                    it as FrameLayout
              }.addView(container, lp)
              // After 3 s only the card is detached from its container.
              AppContextHolder.mainHandler.postDelayed({ dismissView(tipView) }, 3000)
          }

          private fun dismissView(tipView: FavoriteTipView) {
               tipView.removeFromParent()
          }
     }

     /**
      * The layout must be inflated into this view before FolderItemBinding.bind, which looks up
      * the child views under this root.
      */
     init {
          inflate(context, R.layout.view_favorite_tip_v7, this)
          binding = FolderItemBinding.bind(this)
          // The background is a white filled rounded rectangle with 10dp corners and a 3dp
          // elevation shadow.
          background = MaterialShapeDrawable(ShapeAppearanceModel.builder().apply {
               setAllCorners(RoundedCornerTreatment())
               setAllCornerSizes(10f.dpToPx())
          }.build()).apply {
               setTint(0xFFFFFFFF.toInt())
               setPaintStyle(Paint.Style.FILL)
               // Mode 2 is MaterialShapeDrawable's always-on shadow compatibility mode, so the
               // drawable paints its own shadow.
               setShadowCompatibilityMode(2)
               initializeElevationOverlay(context)
               setElevation(3f.dpToPx())
          }
     }


     /**
      * Used for a batch add: it always shows the added state and names the group returned by
      * getLatest, falling back to the default group. The action opens the folder dialog for the
      * whole list.
      */
     fun setBatchData(list: List<Translate7>) {
          binding.iconView.setImageResource(R.drawable.favorite_cell)
          binding.statusText.setText(getStringByRes(R.string.already_add))
          val groupName = AppDatabase.getDatabase().phraseGroupDao().getLatest()
              ?: PhraseGroup.defaultGroup
          binding.folderText.setText(groupName.category)
          binding.actionText.setText(R.string.change_folder)
          binding.actionText.setOnClickListener {
               showFolderDialog(this, list, it)
          }
     }

     private fun showFolderDialog(
          dialog: FavoriteTipView,
          list: List<Translate7>,
          it: View
     ) {
          ChangeFavoriteFolderV7Dialog(dialog.context, list).show()
     }
}
