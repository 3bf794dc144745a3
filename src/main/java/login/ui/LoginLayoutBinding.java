/*
 * View binding for a login layout that stores a ConstraintLayout root, a LinearLayout container,
 * three image views and three text views, and returns the root from getRoot.
 */
package login.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoginLayoutBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayout container;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final AppCompatImageView icon3;

    public final AppCompatTextView title;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView footer;

    /**
     * Views are assigned by position with no lookup or checks, so callers must pass them in the
     * declared order; swapping two views of the same type compiles but binds them to the wrong
     * fields.
     */
    public LoginLayoutBinding(
            ConstraintLayout rootView,
            LinearLayout container,
            AppCompatImageView icon1,
            AppCompatImageView icon2,
            AppCompatImageView icon3,
            AppCompatTextView title,
            AppCompatTextView subtitle,
            AppCompatTextView footer) {

        this.rootView = rootView;
        this.container = container;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
