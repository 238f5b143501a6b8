// Stand-in for the ad SDK's exit-dialog callback: yes exits, no stays.
package com.belbeno.utils;

public interface ExitListener {
    void onExit();

    void onNo();
}
