/*
 * Click handler for the SMS login entry that starts the note login screen through
 * PlNoteLoginActivity's companion, passing the host activity reached through the view delegate and
 * the value 6.
 */
package login.ui;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.page.PlNoteLoginActivity;

public final class SmsLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate viewDelegate;

    public SmsLoginClickListener(LoginViewDelegate loginViewDelegate) {
        this.viewDelegate = loginViewDelegate;
    }

    @Override
    public final void onClick(View view) {
        NoteLoginStarter starter = PlNoteLoginActivity.Companion;
        Activity activity = viewDelegate.host.activity;
        NoteLoginStarter.start(starter, activity, 6);
    }
}
