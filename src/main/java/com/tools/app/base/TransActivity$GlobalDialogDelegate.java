package com.tools.app.base;

import java.io.Serializable;

public class TransActivity$GlobalDialogDelegate extends TransActivity$TransActivityDelegate implements Serializable {}
