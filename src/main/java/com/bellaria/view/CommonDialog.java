/*
 * Builds a dialog with a message and up to two buttons. The nested builder collects the message,
 * button labels, listeners and a cancel flag. create or createWithGravity then inflates a fresh
 * layout on each call, fills in the message, hides any button whose label was never set and wires
 * clicks to the stored listeners. The right button reports BUTTON_POSITIVE and the left one
 * BUTTON_NEGATIVE. createWithGravity also sets the message gravity and installs a different key
 * listener.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pinzhi.bshm.R;

public class CommonDialog extends Dialog {

    /**
     * The builder always uses the two-argument constructor with its dialog theme.
     */
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters must be called before create, since every value is read only there. One builder can
     * create several independent dialogs.
     */
    public static class CommonDialogBuilder {
        private Context context;
        private String message;
        private String leftButtonText;
        private String rightButtonText;
        /**
         * These are DialogInterface.OnClickListener, reached through Dialog's inherited interface,
         * so they receive the dialog and a button constant rather than a View.
         */
        OnClickListener leftListener;
        OnClickListener rightListener;
        private boolean cancelable;
        private View customView;

        /**
         * This context inflates the layout, resolves button string resources and becomes the
         * context of every dialog created.
         */
        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public CommonDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Returns void, so it cannot be chained. The flag only decides whether a touch outside the
         * dialog cancels it.
         */
        public void setCancelable(boolean endable) {
            cancelable = endable;
        }

        public CommonDialogBuilder setRightButton(int textResId, OnClickListener listener) {
            // The string resource must be plain text: getText returns a CharSequence, and the cast
            // only succeeds when that is a String.
            this.rightButtonText = (String) context.getText(textResId);
            this.rightListener = listener;
            return this;
        }

        public CommonDialogBuilder setRightButton(String text, OnClickListener listener) {
            this.rightButtonText = text;
            this.rightListener = listener;
            return this;
        }

        public CommonDialogBuilder setLeftButton(int textResId, OnClickListener listener) {
            // Same plain-text requirement as the resource variant of setRightButton.
            this.leftButtonText = (String) context.getText(textResId);
            this.leftListener = listener;
            return this;
        }

        public CommonDialogBuilder setLeftButton(String text, OnClickListener listener) {
            this.leftButtonText = text;
            this.leftListener = listener;
            return this;
        }

        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            // With cancelable false, touching outside does not cancel; key handling ends up with
            // the listener installed just below.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(null);
            }

            dialog.setOnKeyListener(new CancelOnBackKeyListener(this));
            // The layout spans the window width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setText(message);

            // A button whose label is null is hidden with GONE. A label without a listener shows a
            // button that this code gives no click action.
            if (rightButtonText != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_right_btn)).setText(rightButtonText);
                if (rightListener != null) {
                    ((TextView) layout.findViewById(R.id.common_dialog_right_btn)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // No dismiss follows the callback, so the listener must close
                                    // the dialog itself if it should go away.
                                    rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.common_dialog_right_btn).setVisibility(View.GONE);
            }

            if (leftButtonText != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_left_btn)).setText(leftButtonText);
                if (leftListener != null) {
                    ((TextView) layout.findViewById(R.id.common_dialog_left_btn)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.common_dialog_left_btn).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * 适用于 特定情况下 对文字位置 进行调整
         *
         * @param gravity 位置值基于android标注TextView
         */
        public CommonDialog createWithGravity(int gravity) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(null);
            }

            // Installs CancelOnBackKeyListenerWithGravity in place of CancelOnBackKeyListener.
            // Apart from this and the message gravity, the dialog is built exactly as in create.
            dialog.setOnKeyListener(new CancelOnBackKeyListenerWithGravity(this));
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setText(message);

            ((TextView) layout.findViewById(R.id.common_dialog_content)).setGravity(gravity);

            if (rightButtonText != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_right_btn)).setText(rightButtonText);
                if (rightListener != null) {
                    ((TextView) layout.findViewById(R.id.common_dialog_right_btn)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Dialog.BUTTON_POSITIVE and the unqualified BUTTON_NEGATIVE
                                    // below are the same DialogInterface constants used in create,
                                    // inherited through Dialog.
                                    rightListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.common_dialog_right_btn).setVisibility(View.GONE);
            }

            if (leftButtonText != null) {
                ((TextView) layout.findViewById(R.id.common_dialog_left_btn)).setText(leftButtonText);
                if (leftListener != null) {
                    ((TextView) layout.findViewById(R.id.common_dialog_left_btn)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    leftListener.onClick(dialog, BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.common_dialog_left_btn).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
