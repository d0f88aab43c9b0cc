/*
 * Builds and shows confirmation dialogs from three layouts that share the tv_message, btn_negative
 * and btn_positive views, and the third adds a second message view. Each method follows the same
 * steps. It inflates its layout, fills the message and overrides button labels only when non-empty
 * ones are given. It then wires both buttons to an onCommonClickListener that is notified before
 * the dialog closes, and shows a dialog that ignores touches outside it.
 */
package com.obvotix.sinorelic.util.version;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvotix.sinorelic.R;

/**
 * 各种dialog包裹工具类
 */

public class TjDialogShowUtil
{
    /**
     * Receives button presses from every dialog here, and each call happens before that dialog is
     * dismissed.
     */
    public interface onCommonClickListener
    {
        void clickPositive();

        void clickNegative();
    }

    public interface onCommonClickListener2
    {
        void clickNegative();
    }

    /**
     * 通用的dialog
     */
    public static void showCommonDialog(Context context, String message, onCommonClickListener clickListener, String negativeStr, String positiveStr)
    {
        // With a null root the attach flag has no effect, so the view comes back unattached and is
        // handed to the dialog through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout, null, true);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);

        // The caller's message is placed between fixed prompt text and the whole string is parsed
        // as HTML, so tags in message render as formatting; a null message is concatenated as the
        // text "null".
        tvMessage.setText(Html.fromHtml("该操作单击确认后" + message+"确认赞赏？"));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The final reference lets the click handlers below dismiss this same dialog instance.
        final AlertDialog dialog = builder.create();
        dialog.setView(view);

        //设置按钮内容
        if (negativeStr != null && !negativeStr.equals(""))
        {
            // A null or empty label leaves the layout's default button text in place.
            btnNegative.setText(negativeStr);
        }

        if (positiveStr != null && !positiveStr.equals(""))
        {
            btnPositive.setText(positiveStr);
        }

        // With a null listener no handlers are attached, so neither button closes the dialog;
        // since outside touches are ignored, only the back key, which AlertDialog allows by
        // default, can close it.
        if (clickListener != null)
        {
            //设置监听
            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener runs while the dialog is still showing; if it throws, the
                    // dismiss after it is skipped.
                    clickListener.clickNegative();
                    dialog.dismiss();
                }
            });

            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.clickPositive();
                    dialog.dismiss();
                }
            });
        }

        dialog.setCanceledOnTouchOutside(false);
        // A ColorDrawable with no color set is transparent, so only the inflated layout's own
        // background shows instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
    }

    /**
     * 通用的dialog2
     */
    public static void showCommonDialog2(Context context, String message, onCommonClickListener clickListener, String negativeStr, String positiveStr)
    {
        // Same flow as showCommonDialog, but with its own layout, and the message is parsed as
        // HTML without any added prompt text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout2, null, true);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);
        tvMessage.setText(Html.fromHtml(message));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);

        //设置按钮内容
        if (negativeStr != null && !negativeStr.equals(""))
        {
            btnNegative.setText(negativeStr);
        }

        if (positiveStr != null && !positiveStr.equals(""))
        {
            btnPositive.setText(positiveStr);
        }

        // Same rule as showCommonDialog applies: with no listener the buttons do nothing, and only
        // the back key closes the dialog.
        if (clickListener != null)
        {
            //设置监听
            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.clickNegative();
                    dialog.dismiss();
                }
            });

            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.clickPositive();
                    dialog.dismiss();
                }
            });
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
    }

    /**
     * 通用的dialog3，显示两段消息
     */
    public static void showCommonDialog3(Context context, String message, String message2, onCommonClickListener clickListener, String negativeStr, String positiveStr)
    {
        // This layout adds tv_message2 below the shared views; both messages must be supplied by
        // the caller.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout3, null, true);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        TextView tvMessage2 = (TextView) view.findViewById(R.id.tv_message2);
        Button btnNegative = (Button) view.findViewById(R.id.btn_negative);
        Button btnPositive = (Button) view.findViewById(R.id.btn_positive);

        tvMessage.setText(Html.fromHtml(message));
        // message2 is set as plain text, so any HTML tags in it show literally, unlike message
        // above.
        tvMessage2.setText(message2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);

        //设置按钮内容
        if (negativeStr != null && !negativeStr.equals(""))
        {
            btnNegative.setText(negativeStr);
        }

        if (positiveStr != null && !positiveStr.equals(""))
        {
            btnPositive.setText(positiveStr);
        }

        if (clickListener != null)
        {
            //设置监听
            btnNegative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.clickNegative();
                    dialog.dismiss();
                }
            });

            btnPositive.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.clickPositive();
                    dialog.dismiss();
                }
            });
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
    }
}
