/*
 * Builds a bottom-tab cell in code: a 34 dp icon at the top, a bold 12 dp label at the bottom and
 * a small TextView that serves as count dot or pill badge, all layered in one FrameLayout.
 * Selection is kept both in the view's isSelected state, which drives the label's colour state
 * list, and in a private flag that setFullScreenTheme reads to choose the label's alpha. setDot
 * and setBadge share that TextView, each resetting its size and background. badgeShown records
 * which of them ran last, so selection hides a badge but keeps a dot.
 */
package decoration

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tools.app.R
import com.tools.app.common.dpToPx

class TabItemView(context: Context) : FrameLayout(context) {
    private lateinit var name: TextView

    private lateinit var icon: ImageView
    private lateinit var dot: TextView
    /**
     * Kept so updateSelected can restore the label on deselection; zero until setNameAndIcon is
     * called.
     */
    private var titleRes = 0
    private var selected = false

    /** Track whether we're showing a badge (true) vs a dot (false) */
    private var badgeShown: Boolean? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        setBackgroundColor(Color.TRANSPARENT)

        // Setup dot/badge
        dot = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            visibility = View.GONE
            setBackgroundResource(R.drawable.bg_circle_dot)
        }
        // FrameLayout adds leftMargin to the centred position, so the 12 dp dot is centred 20 dp
        // right of the tab's centre line, straddling the icon's right edge at 17 dp.
        val badgeLayoutParams = LayoutParams(12f.dpToPx().toInt(), 12f.dpToPx().toInt()).apply {
            gravity = Gravity.TOP or Gravity.CENTER
            leftMargin = 20f.dpToPx().toInt()
            topMargin = 5f.dpToPx().toInt()
        }
        addView(dot, badgeLayoutParams)

        // Setup text label
        name = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            paintFlags = paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            // The label colour follows isSelected through this state list until setFullScreenTheme
            // replaces it.
            val tabTextColorStateList = ContextCompat.getColorStateList(context, R.color.sel_tab_color)
            setTextColor(tabTextColorStateList)
        }
        val textLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = dpToPx(5)
            gravity = Gravity.BOTTOM or Gravity.CENTER
        }
        addView(name, textLayoutParams)

        // Setup icon
        icon = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        val iconLayoutParams = LayoutParams(
            dpToPx(34),
            dpToPx(34)
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = dpToPx(5)
        }
        addView(icon, iconLayoutParams)
    }

    fun updateSelected(selected: Boolean) {
        // Only a badge is hidden on selection; a dot or count from setDot stays visible.
        if (selected) {
            this.isSelected = true
            this.selected = true
            // Hide the badge once the tab is selected
            if (badgeShown == true) {
                dot.text = ""
                dot.setBackgroundResource(0)
                dot.visibility = View.GONE
            }
        } else {
            // Expects setNameAndIcon to have run first, since resource id 0 cannot be loaded as
            // text.
            name.setText(titleRes)
            this.isSelected = false
            this.selected = false
        }
    }

    fun setNameAndIcon(nameRes: Int, iconRes: Int) {
        titleRes = nameRes
        name.setText(nameRes)
        icon.setImageResource(iconRes)
    }

    /**
     * Show a pill-shaped badge in place of the dot, using the given background
     */
    fun setBadge(res: Int) {
        // Reshapes the shared TextView into a 28 x 7 dp pill; the next setDot call restores the 12
        // dp circle.
        val lp = dot.layoutParams
        lp.width = 28f.dpToPx().toInt()
        lp.height = 7f.dpToPx().toInt()

        dot.text = ""
        dot.setBackgroundResource(res)
        dot.visibility = View.VISIBLE
        badgeShown = true
    }

    /**
     * Show dot or count on tab
     * 1. If count > 1, show number
     * 2. If count == 1, show the dot without text
     * 3. If count <= 0, hide dot
     */
    fun setDot(count: Int) {
        // Size and circle background are reset on every call, so a count replaces any earlier pill
        // badge; badgeShown becomes false even when the dot ends up hidden.
        val lp = dot.layoutParams
        lp.width = 12f.dpToPx().toInt()
        lp.height = 12f.dpToPx().toInt()
        dot.setBackgroundResource(R.drawable.bg_circle_dot)

        if (count > 1) {
            // Show number when count > 1
            dot.text = count.toString()
            dot.visibility = View.VISIBLE
        } else if (count == 1) {
            // Show the dot when count == 1 (no text)
            dot.text = ""
            dot.visibility = View.VISIBLE
        } else {
            // Hide when count <= 0
            dot.text = ""
            dot.visibility = View.GONE
        }
        badgeShown = false
    }

    fun setFullScreenTheme(fullScreen: Boolean) {
        // Alpha reflects the selected flag at call time, so after updateSelected this must be
        // called again to dim or brighten the label; e.g. unselected in full screen gives white
        // text at 50% opacity.
        if (fullScreen) {
            name.setTextColor(Color.WHITE)
            if (selected) {
                name.alpha = 1f
            } else {
                name.alpha = 0.5f
            }
        } else {
            // Replaces the selection colour list set in init, so afterwards the label colour no
            // longer changes with isSelected.
            val naviBarTextColorStateList = ContextCompat.getColorStateList(context, R.color.black)
            name.setTextColor(naviBarTextColorStateList)
            name.alpha = 1f
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
