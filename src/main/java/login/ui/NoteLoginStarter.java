/*
 * start only forwards to the given starter, which gives callers one static entry point.
 */
package login.ui;

import android.app.Activity;

/**
 * Opens the SMS-code login page; the type is passed on to the page's requests.
 */
public interface NoteLoginStarter {
    void launchNoteLogin(Activity activity, int type);

    static void start(NoteLoginStarter starter, Activity activity, int type) {
        starter.launchNoteLogin(activity, type);
    }
}
