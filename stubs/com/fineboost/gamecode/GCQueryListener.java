// Stand-in for the redeem-code SDK's GCQueryListener: the answer to a code query.
package com.fineboost.gamecode;

import com.fineboost.gamecode.p.GC;

import java.util.List;

public interface GCQueryListener {
    void onCompleted(List<GC.GameCode> codes);
    void onFailed(int code, String message);
}
