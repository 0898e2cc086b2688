// Stand-in for the CircleDialog library (not served by any registry here): the DialogFragment that draws a Builder.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.params.ButtonParams;

/**
 * 视图 id：标题 android.R.id.title，内容 android.R.id.message，
 * 取消按钮 android.R.id.button2，确定按钮 android.R.id.button1。
 */
public class CircleDialogFragment extends DialogFragment {

    CircleDialog.Builder builder;
    private TextView positiveView;
    private BodyViewHolder bodyHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            // 重建后没有 Builder，直接关闭
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CircleDialog.Builder b = builder;
        Dialog dialog = new Dialog(requireContext()) {
            @Override
            public void onBackPressed() {
                if (b.cancelable) super.onBackPressed();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(b));
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            window.setLayout((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createView(CircleDialog.Builder b) {
        int maxHeight = b.maxHeight > 0 ? (int) (getResources().getDisplayMetrics().heightPixels * b.maxHeight) : 0;
        LinearLayout root = new LinearLayout(requireContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                        || MeasureSpec.getSize(heightSpec) > maxHeight)) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(b.dialogParams.radius));
        root.setBackground(bg);

        if (b.titleParams != null) {
            TextView title = text(b.titleParams.text, b.titleParams.textSize, b.titleParams.textColor,
                    Gravity.CENTER, b.titleParams.padding);
            title.setId(android.R.id.title);
            root.addView(title);
        }
        if (b.textParams != null) {
            TextView text = text(b.textParams.text, b.textParams.textSize, b.textParams.textColor,
                    b.textParams.gravity, b.textParams.padding);
            text.setId(android.R.id.message);
            root.addView(text);
        }
        if (b.bodyLayoutRes != 0) {
            View body = LayoutInflater.from(requireContext()).inflate(b.bodyLayoutRes, root, false);
            root.addView(body);
            bodyHolder = new BodyViewHolder(body);
            if (b.bodyListener != null) b.bodyListener.onCreateBodyView(bodyHolder);
        }

        View line = new View(requireContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(requireContext());
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        if (b.negativeParams != null) {
            TextView negative = button(b.negativeParams);
            negative.setId(android.R.id.button2);
            negative.setOnClickListener(v -> {
                if (b.negativeListener != null) b.negativeListener.onClick(v);
                dismissAllowingStateLoss();
            });
            buttons.addView(negative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (b.positiveParams != null) {
            positiveView = button(b.positiveParams);
            positiveView.setId(android.R.id.button1);
            positiveView.setOnClickListener(v -> {
                if (!v.isEnabled()) return;
                boolean close = true;
                if (b.positiveBodyListener != null) close = b.positiveBodyListener.onClick(bodyHolder);
                else if (b.positiveListener != null) b.positiveListener.onClick(v);
                if (close) dismissAllowingStateLoss();
            });
            buttons.addView(positiveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            refreshPositive();
        }
        return root;
    }

    /** 禁用时不可点击、文字变灰 */
    void refreshPositive() {
        if (positiveView == null) return;
        boolean enabled = !builder.positiveDisable;
        positiveView.setEnabled(enabled);
        positiveView.setClickable(enabled);
        positiveView.setTextColor(enabled ? builder.positiveParams.textColor : Color.LTGRAY);
    }

    private TextView button(ButtonParams params) {
        return text(params.text, params.textSize, params.textColor, Gravity.CENTER, null);
    }

    private TextView text(String value, int sizeSp, int color, int gravity, int[] padding) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(gravity);
        if (padding != null && padding.length == 4) {
            view.setPadding(dp(padding[0]), dp(padding[1]), dp(padding[2]), dp(padding[3]));
        }
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
