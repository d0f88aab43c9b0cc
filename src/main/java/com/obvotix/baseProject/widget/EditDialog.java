package com.obvotix.baseProject.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.sinorelic.R;

/**
 * Dialog with a title and a text input: 确定 hands the entered text to the listener, 取消 (and
 * the back key) call cancel. The listener dismisses the dialog.
 */
public class EditDialog extends Dialog {

    private final TextView mTvTitle;
    private final EditText mEditContent;
    private EditDialogListener mListener;

    public EditDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.base_dialog_edit);
        mTvTitle = findViewById(R.id.base_dialog_title);
        mEditContent = findViewById(R.id.base_dialog_edit);
        findViewById(R.id.base_dialog_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.sure(mEditContent.getText().toString().trim(), this);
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

    /** Shows the dialog with title (also the input's hint) and the input prefilled with content. */
    public void getDialog(String title, String content) {
        mTvTitle.setText(title);
        mEditContent.setHint(title);
        mEditContent.setText(content);
        if (content != null) {
            mEditContent.setSelection(mEditContent.length());
        }
        show();
    }

    public void seteditDialogListener(EditDialogListener listener) {
        mListener = listener;
    }

    public interface EditDialogListener {
        void sure(String editContent, EditDialog editDialog);

        void cancel();
    }
}
