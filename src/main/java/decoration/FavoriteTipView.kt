/*
 * Shows a rounded white bubble near the bottom of an activity confirming that a translation was
 * added to or removed from favourite folders. The companion functions build the bubble and fill it
 * through bindTranslate or setBatchData. They then wrap it in a padded FrameLayout, attach that to
 * the window's decor view and remove the bubble 3000 ms later. In the added state the action opens
 * ChangeFavoriteFolderDialog; in the removed state it writes the folder ids back onto the
 * Translate, saves it and notifies the caller.
 */
package decoration

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.common.dpToPx
import com.tools.app.common.getStringByRes
import com.tools.app.common.removeFromParent
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.ui.dialog.ChangeFavoriteFolderDialog
import app.ui.binding.FolderItemBinding

/** 翻译收藏成功提示气泡 删除收藏后点击可以撤销操作 */
class FavoriteTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {
    /**
     * Bound to the view_favorite_tip layout inflated in init, so every setter below assumes that
     * layout provides iconView, statusText, folderText and actionText.
     */
    private val binding: FolderItemBinding

    init {
        inflate(context, R.layout.view_favorite_tip, this)
        binding = FolderItemBinding.bind(this)
        // Background is a white filled shape with 10 dp rounded corners and 3 dp elevation, with
        // the elevation overlay initialized from this context before the elevation is set.
        val bubbleShape =
                ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(10f.dpToPx())
                        .build()
        val bubbleDrawable = MaterialShapeDrawable(bubbleShape)
        bubbleDrawable.setTint(Color.WHITE)
        bubbleDrawable.setPaintStyle(Paint.Style.FILL)
        bubbleDrawable.setStrokeWidth(2f)
        bubbleDrawable.initializeElevationOverlay(context)
        bubbleDrawable.setElevation(3f.dpToPx())
        background = bubbleDrawable
    }

    /**
     * Fills the bubble for one translation, choosing the branch by
     * translate.isFavorite(currentGroupId); groups holds the folder ids involved and
     * currentGroupId, when set, names one folder. onRemoveCancel is reached only through the undo
     * action in the removed state.
     */
    fun bindTranslate(
            translate: Translate,
            groups: Set<Int>,
            currentGroupId: Int?,
            onRemoveCancel: ((Translate) -> Unit)?
    ) {
        if (translate.isFavorite(currentGroupId)) {
            binding.iconView.setImageResource(R.drawable.favorite_cell)
            binding.statusText.text = getStringByRes(R.string.already_add)
            // Shows the last id in the set's iteration order; an empty set leaves the folder text
            // as the layout supplies it, and an id with no stored group shows the default group's
            // name.
            groups.lastOrNull()?.let { lastGroup ->
                val group = AppDatabase.getDatabase().phraseGroupDao().get(lastGroup) ?: PhraseGroup.defaultGroup
                binding.folderText.text = group.category
            }
            binding.actionText.setText(R.string.change_folder)
            binding.actionText.setOnClickListener {
                // Acts on this single translation, whereas setBatchData hands the whole list to
                // the dialog.
                ChangeFavoriteFolderDialog(context, listOf(translate)).show()
            }
        } else {
            binding.iconView.setImageResource(R.drawable.delete_red)
            binding.statusText.text = getStringByRes(R.string.already_remove)
            // A removal from one given folder names that folder, whatever groups contains.
            if (currentGroupId != null) {
                val group = AppDatabase.getDatabase().phraseGroupDao().get(currentGroupId) ?: PhraseGroup.defaultGroup
                binding.folderText.text = group.category
            } else {
                // Without a current folder the text summarises groups: one id shows the full name,
                // several show the first five characters plus the count, e.g. ids {3, 7, 9} whose
                // last group is named "Travel phrases" give "Trave 等3个收藏夹".
                val size = groups.size
                groups.lastOrNull()?.let { lastGroup ->
                    val group = AppDatabase.getDatabase().phraseGroupDao().get(lastGroup) ?: PhraseGroup.defaultGroup
                    if (size == 1) {
                        binding.folderText.text = group.category
                    } else {
                        binding.folderText.text = "${group.category.take(5)} 等${size}个收藏夹"
                    }
                }
            }
            binding.actionText.setText(R.string.undo)
            binding.actionText.setOnClickListener {
                // Undo re-adds the current folder id and every id in groups to favoriteGroups and
                // saves the record before detaching the bubble, so onRemoveCancel runs after the
                // database write.
                currentGroupId?.let { translate.favoriteGroups.add(it) }
                translate.favoriteGroups.addAll(groups)
                AppDatabase.getDatabase().translateDao().update(translate)
                removeFromParent()
                showToast(R.string.undo_success)
                onRemoveCancel?.invoke(translate)
            }
        }
    }

    /**
     * Batch variant always shows the added state, naming the group returned by getLatest, or the
     * default group when that returns null.
     */
    fun setBatchData(list: List<Translate>) {
        binding.iconView.setImageResource(R.drawable.favorite_cell)
        binding.statusText.text = getStringByRes(R.string.already_add)

        val groupName = (AppDatabase.getDatabase().phraseGroupDao().getLatest() ?: PhraseGroup.defaultGroup).category
        binding.folderText.text = groupName

        binding.actionText.setText(R.string.change_folder)
        binding.actionText.setOnClickListener { ChangeFavoriteFolderDialog(context, list).show() }
    }

    companion object {

        /**
         * currentGroupId and onRemoveCancel default to null, which in the removed state selects
         * the summary folder text and drops the undo callback.
         */
        fun showTip(
                activity: Activity,
                translate: Translate,
                groups: Set<Int>,
                currentGroupId: Int? = null,
                onRemoveCancel: ((Translate) -> Unit)? = null
        ) {
            val tipView = FavoriteTipView(activity)
            tipView.bindTranslate(translate, groups, currentGroupId, onRemoveCancel)

            // Padding with clipping turned off leaves room around the bubble for its elevation
            // shadow instead of cutting it at the container edges.
            val container = FrameLayout(activity)
            val padding = dpToPx(10)
            container.setPadding(padding, padding, padding, padding)
            container.clipChildren = false
            container.clipToPadding = false

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // 25 dp side margins keep the full-width bubble inset from the screen edges.
            params.leftMargin = dpToPx(25)
            params.rightMargin = dpToPx(25)

            container.addView(tipView, params)

            // Add to DecorView to ensure absolute top layer
            val decorView = activity.window.decorView as FrameLayout
            val decorParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pinned bottom centre, 50 dp above the window's bottom edge, at full width and
                // content height.
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dpToPx(50)
            }

            decorView.addView(container, decorParams)

            // Runs on the main handler; an undo tap may already have detached the bubble before
            // the 3000 ms pass.
            AppContextHolder.mainHandler.postDelayed(
                { tipView.removeFromParent() },
                3000
            )
        }

        /**
         * Same placement and 3000 ms lifetime as showTip, but filled through setBatchData for a
         * list of translations.
         */
        fun showBatchTip(activity: Activity, list: List<Translate>) {
            val tipView = FavoriteTipView(activity)
            tipView.setBatchData(list)

            val container = FrameLayout(activity)
            val padding = dpToPx(10)
            container.setPadding(padding, padding, padding, padding)
            container.clipChildren = false
            container.clipToPadding = false

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            params.leftMargin = dpToPx(25)
            params.rightMargin = dpToPx(25)

            container.addView(tipView, params)

            // Add to DecorView to ensure absolute top layer
            val decorView = activity.window.decorView as FrameLayout
            val decorParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dpToPx(50)
            }

            decorView.addView(container, decorParams)

            AppContextHolder.mainHandler.postDelayed(
                { tipView.removeFromParent() },
                3000
            )
        }
    }
}
