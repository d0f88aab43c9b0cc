package com.obvotix.baseProject.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvotix.sinorelic.R;

/**
 * Notice dialog with a title, a message and one button 确定 (calls sure); the back key calls
 * cancel. The listener dismisses the dialog.
 */
public class MessageSingleDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private MessageDialogListener mListener;

    public MessageSingleDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.base_dialog_message);
        mTvTitle = findViewById(R.id.base_dialog_title);
        mTvMessage = findViewById(R.id.base_dialog_message);
        findViewById(R.id.base_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.base_dialog_button_divider).setVisibility(View.GONE);
        findViewById(R.id.base_dialog_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.sure();
            } else {
                dismiss();
            }
        });
        setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.cancel();
            }
        });
    }

    /** Sets the texts and shows the dialog. */
    public void getDialog(String title, String message) {
        mTvTitle.setText(title);
        mTvMessage.setText(message);
        show();
    }

    public void seteditDialogListener(MessageDialogListener listener) {
        mListener = listener;
    }

    public interface MessageDialogListener {
        void sure();

        void cancel();
    }
}
