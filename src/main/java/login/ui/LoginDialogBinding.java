/*
 * View binding that stores a FrameLayout root and four text views and hands out the root through
 * getRoot.
 */
package login.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LoginDialogBinding implements ViewBinding {

    public final FrameLayout root;

    public final AppCompatTextView label1;

    public final AppCompatTextView label2;

    public final AppCompatTextView label3;

    public final AppCompatTextView label4;

    /**
     * Callers pass views that are already inflated and found; the constructor only stores them, so
     * a null passed in stays null in the field.
     */
    public LoginDialogBinding(
            FrameLayout root,
            AppCompatTextView label1,
            AppCompatTextView label2,
            AppCompatTextView label3,
            AppCompatTextView label4) {
        this.root = root;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
