/*
 * One static raw list, shared by all code that reaches it, with no synchronization.
 */
package login.ui;

import java.util.ArrayList;

public abstract class  SharedList {

    public static final ArrayList sharedList = new ArrayList();
}
