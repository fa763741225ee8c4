// Stand-in for LeanCloud: the result of an SMS code check; null means the code matched.
package com.avos.avoscloud;

public abstract class AVMobilePhoneVerifyCallback {
    public abstract void done(AVException e);
}
