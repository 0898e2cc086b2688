// Stand-in for the CircleDialog library (not served by any registry here): builder for a rounded confirm dialog.
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigParams;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

public class CircleDialog {

    /** FragmentManager 中对话框的 tag */
    public static final String TAG = "circleDialog";

    public static class Builder {
        float maxHeight;
        boolean canceledOnTouchOutside = true;
        boolean cancelable = true;
        final DialogParams dialogParams = new DialogParams();
        TitleParams titleParams;
        TextParams textParams;
        ButtonParams negativeParams;
        View.OnClickListener negativeListener;
        ButtonParams positiveParams;
        View.OnClickListener positiveListener;
        OnInputClickListener positiveBodyListener;
        boolean positiveDisable;
        int bodyLayoutRes;
        OnCreateBodyViewListener bodyListener;
        CircleDialogFragment dialog;

        /** 最大高度，占屏幕高度的比例 */
        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder configDialog(ConfigParams<DialogParams> config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder setTitle(String text) {
            title().text = text;
            return this;
        }

        public Builder configTitle(ConfigParams<TitleParams> config) {
            config.onConfig(title());
            return this;
        }

        public Builder setTitleColor(int color) {
            title().textColor = color;
            return this;
        }

        public Builder setText(String text) {
            text().text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            text().textColor = color;
            return this;
        }

        public Builder configText(ConfigParams<TextParams> config) {
            config.onConfig(text());
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative().text = text;
            negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigParams<ButtonParams> config) {
            config.onConfig(negative());
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive().text = text;
            positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigParams<ButtonParams> config) {
            config.onConfig(positive());
            return this;
        }

        /** 确定按钮，点击时带上自定义内容；返回 true 关闭对话框 */
        public Builder setPositiveBody(String text, OnInputClickListener listener) {
            positive().text = text;
            positiveBodyListener = listener;
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            bodyLayoutRes = layoutRes;
            bodyListener = listener;
            return this;
        }

        public Builder setPositiveDisable(boolean disable) {
            positiveDisable = disable;
            return this;
        }

        /** 把确定按钮的可用状态同步到已显示的对话框 */
        public void refresh() {
            if (dialog != null) dialog.refreshPositive();
        }

        public DialogFragment show(FragmentManager manager) {
            dialog = new CircleDialogFragment();
            dialog.builder = this;
            dialog.show(manager, TAG);
            return dialog;
        }

        private TitleParams title() {
            if (titleParams == null) titleParams = new TitleParams();
            return titleParams;
        }

        private TextParams text() {
            if (textParams == null) textParams = new TextParams();
            return textParams;
        }

        private ButtonParams negative() {
            if (negativeParams == null) negativeParams = new ButtonParams();
            return negativeParams;
        }

        private ButtonParams positive() {
            if (positiveParams == null) positiveParams = new ButtonParams();
            return positiveParams;
        }
    }
}
