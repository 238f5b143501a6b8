/*
 * A loading dialog with optional text that cannot be cancelled, sized to its content. The view is
 * inflated in the constructor, so isShowText can fill the text before the first show, and onCreate
 * attaches the view when the dialog is first created. JPurchases chains isShowText(false,
 * "").show() and depends on a later dismiss() to close it.
 */
package com.fenvirix.yummy.kitchen.fever.madness.gp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class LoadDialog extends Dialog{

    private Context mContext = null;
    private View mView;
    private TextView mTV;

    public LoadDialog(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog,null);
    }

    public LoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }



    private void init(Context context) {
        // Neither back nor a tap outside closes the dialog; the caller must call dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mView);

        //设置dialog的位置和大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public LoadDialog isShowText(boolean flag, String str) {
        mTV = mView.findViewById(R.id.loadtext);
        // An empty string falls back to the loading string resource. The flag then decides whether
        // the text is visible at all.
        mTV.setText(str.isEmpty() ? mContext.getText(R.string.loading) : str);
        mTV.setVisibility(View.GONE);
        mTV.setVisibility(flag? View.VISIBLE: View.GONE);
        return this;
    }
}
