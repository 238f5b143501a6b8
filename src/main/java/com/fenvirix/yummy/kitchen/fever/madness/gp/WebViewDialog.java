/*
 * Shows the bundled parents page in a WebView activity whose window is a fraction of the screen.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebView;

// 家长邮件页面，窗口大小为屏幕的 size 倍
public class WebViewDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1.0, the full screen. A size of 0.8 on a 1080 by 1920 px screen
        // gives an 864 by 1536 px window.
        double size = getIntent().getDoubleExtra("size", 1.0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WebView webView = new WebView(this);
        setContentView(webView);
        // The window is sized after setContentView, once the content is attached.
        getWindow().setLayout((int) (dm.widthPixels * size), (int) (dm.heightPixels * size));
        webView.loadUrl("file:///android_asset/parents.html");
    }
}
