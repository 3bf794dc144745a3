/*
 * Wraps an existing view tree and exposes thirteen of its children as final fields: nine
 * TextViews, a ShapeableImageView, an ImageView and two plain Views. Unlike the item bindings,
 * this class has no inflate method, so callers must already hold the inflated tree and pass its
 * root to bind. bind resolves every child by ID in declaration order and returns a binding only
 * when all thirteen are present. The first absent ID is reported in a NullPointerException, and
 * the root must be a ConstraintLayout because bind casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.R;

/**
 * The constructor is private, so instances come only from bind, and all thirteen fields are
 * non-null on any returned object.
 */
public final class MenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView menuAbout;

    @NonNull
    public final ShapeableImageView menuAvatar;

    @NonNull
    public final TextView menuContact;

    @NonNull
    public final TextView menuDate;

    @NonNull
    public final TextView menuFeedback;

    @NonNull
    public final TextView menuId;

    @NonNull
    public final TextView menuLogoff;

    /**
     * Typed as a plain View, so only View methods such as visibility are available through it, and
     * any view class with this ID satisfies the lookup.
     */
    @NonNull
    public final View menuLogoffLine;

    @NonNull
    public final TextView menuLogout;

    @NonNull
    public final View menuLogoutLine;

    @NonNull
    public final TextView menuOffline;

    @NonNull
    public final TextView menuTitle;

    @NonNull
    public final ImageView menuVipImg;

    private MenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuAbout,
            @NonNull ShapeableImageView menuAvatar, @NonNull TextView menuContact,
            @NonNull TextView menuDate, @NonNull TextView menuFeedback, @NonNull TextView menuId,
            @NonNull TextView menuLogoff, @NonNull View menuLogoffLine,
            @NonNull TextView menuLogout, @NonNull View menuLogoutLine,
            @NonNull TextView menuOffline, @NonNull TextView menuTitle,
            @NonNull ImageView menuVipImg) {
        this.rootView = rootView;
        this.menuAbout = menuAbout;
        this.menuAvatar = menuAvatar;
        this.menuContact = menuContact;
        this.menuDate = menuDate;
        this.menuFeedback = menuFeedback;
        this.menuId = menuId;
        this.menuLogoff = menuLogoff;
        this.menuLogoffLine = menuLogoffLine;
        this.menuLogout = menuLogout;
        this.menuLogoutLine = menuLogoutLine;
        this.menuOffline = menuOffline;
        this.menuTitle = menuTitle;
        this.menuVipImg = menuVipImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes the root of an already inflated tree. With no inflate method here, the caller controls
     * both inflation and attachment.
     */
    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it survives a break and names the failed lookup in
        // the exception message.
        int id;
        missingId: {
            // Lookups follow field order, from menu_about first to menu_vip_img last. If both
            // menu_date and menu_title were absent, only menu_date would be reported, because the
            // break after it skips the rest.
            id = R.id.menu_about;
            TextView menuAbout = ViewBindings.findChildViewById(rootView, id);
            if (menuAbout == null) {
                break missingId;
            }

            id = R.id.menu_avatar;
            // The assignment target fixes the expected type, so a view with this ID that is not a
            // ShapeableImageView throws ClassCastException here rather than being reported as
            // missing.
            ShapeableImageView menuAvatar = ViewBindings.findChildViewById(rootView, id);
            if (menuAvatar == null) {
                break missingId;
            }

            id = R.id.menu_contact;
            TextView menuContact = ViewBindings.findChildViewById(rootView, id);
            if (menuContact == null) {
                break missingId;
            }

            id = R.id.menu_date;
            TextView menuDate = ViewBindings.findChildViewById(rootView, id);
            if (menuDate == null) {
                break missingId;
            }

            id = R.id.menu_feedback;
            TextView menuFeedback = ViewBindings.findChildViewById(rootView, id);
            if (menuFeedback == null) {
                break missingId;
            }

            id = R.id.menu_id;
            TextView menuId = ViewBindings.findChildViewById(rootView, id);
            if (menuId == null) {
                break missingId;
            }

            id = R.id.menu_logoff;
            TextView menuLogoff = ViewBindings.findChildViewById(rootView, id);
            if (menuLogoff == null) {
                break missingId;
            }

            id = R.id.menu_logoff_line;
            View menuLogoffLine = ViewBindings.findChildViewById(rootView, id);
            if (menuLogoffLine == null) {
                break missingId;
            }

            id = R.id.menu_logout;
            TextView menuLogout = ViewBindings.findChildViewById(rootView, id);
            if (menuLogout == null) {
                break missingId;
            }

            id = R.id.menu_logout_line;
            View menuLogoutLine = ViewBindings.findChildViewById(rootView, id);
            if (menuLogoutLine == null) {
                break missingId;
            }

            id = R.id.menu_offline;
            TextView menuOffline = ViewBindings.findChildViewById(rootView, id);
            if (menuOffline == null) {
                break missingId;
            }

            id = R.id.menu_title;
            TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuTitle == null) {
                break missingId;
            }

            id = R.id.menu_vip_img;
            ImageView menuVipImg = ViewBindings.findChildViewById(rootView, id);
            if (menuVipImg == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeeded. The cast of rootView throws
            // ClassCastException if the top element is not a ConstraintLayout.
            return new MenuBinding((ConstraintLayout) rootView, menuAbout, menuAvatar, menuContact,
                    menuDate, menuFeedback, menuId, menuLogoff, menuLogoffLine, menuLogout,
                    menuLogoutLine, menuOffline, menuTitle, menuVipImg);
        }
        // getResourceName yields the full package:type/entry name of the ID, so the message
        // identifies the exact missing view, for example one ending in id/menu_logout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
