package com.obvotix.baseProject.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvotix.sinorelic.R;

/**
 * Confirm dialog with a title, a message and the buttons 取消 / 确定. The buttons (and the back
 * key, as cancel) call the listener; the listener dismisses the dialog.
 */
public class MessageDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private MessageDialogListener mListener;

    public MessageDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.base_dialog_message);
        mTvTitle = findViewById(R.id.base_dialog_title);
        mTvMessage = findViewById(R.id.base_dialog_message);
        findViewById(R.id.base_dialog_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.sure();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.base_dialog_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancel();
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
