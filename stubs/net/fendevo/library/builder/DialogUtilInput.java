/*
 * Replacement for the absent library net.fendevo.library (not served by any registry): what a simple alert dialog
 * shows (title, message, up to three buttons sharing one click listener, cancelable), built by its Builder and read
 * by the app's DialogUtil. The middle button is the dialog's neutral button.
 */
package net.fendevo.library.builder;

import android.content.DialogInterface;

import net.fendevo.library.util.StringUtil;

public class DialogUtilInput {

    private final String title;
    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;
    private final String neutralButtonText;
    private final DialogInterface.OnClickListener clickListener;
    private final boolean cancelable;

    private DialogUtilInput(Builder builder) {
        title = builder.title;
        message = builder.message;
        positiveButtonText = builder.positiveButtonText;
        negativeButtonText = builder.negativeButtonText;
        neutralButtonText = builder.middleButtonText;
        clickListener = builder.clickListener;
        cancelable = builder.cancelable;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasPositiveButtonText() {
        return !StringUtil.isNullorEmpty(positiveButtonText);
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public boolean hasNegativeButtonText() {
        return !StringUtil.isNullorEmpty(negativeButtonText);
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public boolean hasNeutralButtonText() {
        return !StringUtil.isNullorEmpty(neutralButtonText);
    }

    public String getNeutralButtonText() {
        return neutralButtonText;
    }

    public DialogInterface.OnClickListener getClickListener() {
        return clickListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private String middleButtonText;
        private DialogInterface.OnClickListener clickListener;
        private boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder setMiddleButtonText(String text) {
            this.middleButtonText = text;
            return this;
        }

        public Builder setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogUtilInput build() {
            return new DialogUtilInput(this);
        }
    }
}
