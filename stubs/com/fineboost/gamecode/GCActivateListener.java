// Stand-in for the redeem-code SDK's GCActivateListener: the answer to a code activation.
package com.fineboost.gamecode;

public interface GCActivateListener {
    void onCompleted(String msg);
    void onError(String msg, int errcode, String errmsg);
}
