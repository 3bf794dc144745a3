/*
 * One callback with no arguments, so a lambda can implement it.
 */
package login.ui;

/**
 * An open login page in SharedList, told to close when PhoneLoginHelper.closeLoginPage runs.
 */
public interface SharedListener {
    void onListener();
}
