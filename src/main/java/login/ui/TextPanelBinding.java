/*
 * ViewBinding over a FrameLayout root that holds three text views: a title, a message and a button
 * label.
 */
package login.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView buttonText;

    public TextPanelBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView buttonText) {
        this.rootFrame = rootFrame;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonText = buttonText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The frame itself is the root, so attaching it brings all three text views along.
        return rootFrame;
    }
}
