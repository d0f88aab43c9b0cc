package com.obvotix.baseProject.widget;

import android.content.Context;
import android.view.View;

import com.obvotix.sinorelic.R;

/**
 * Notice dialog: a {@link MessageDialog} with one button 确定 (calls sure); the back key calls
 * cancel. The listener dismisses the dialog.
 */
public class MessageSingleDialog extends MessageDialog {

    public MessageSingleDialog(Context context) {
        super(context);
        findViewById(R.id.base_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.base_dialog_button_divider).setVisibility(View.GONE);
    }
}
