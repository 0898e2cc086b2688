// Stand-in for the ActionBarEx library (not served by any registry here): title bar with back, title and right text.
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ActionBarCommon extends FrameLayout {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private final TextView backTextView;
    private final TextView titleTextView;
    private final TextView rightTextView;

    public ActionBarCommon(Context context) {
        this(context, null);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);

        backTextView = new TextView(context);
        backTextView.setText("返回");
        backTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backTextView.setTextColor(Color.parseColor("#333333"));
        backTextView.setGravity(Gravity.CENTER_VERTICAL);
        backTextView.setPadding(padding, 0, padding, 0);
        backTextView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) activity.onBackPressed();
        });
        addView(backTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setSingleLine(true);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setPadding(padding, 0, padding, 0);
        addView(rightTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        // Only titleText and rightText are read from the layout here; the library's bar also takes
        // attributes for its icons, colors and sizes, and this bar ignores all of them.
        if (attrs != null) {
            setTitle(readText(context, attrs, "titleText"));
            setRightText(readText(context, attrs, "rightText"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定确切高度时为 48dp
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    private void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    private void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    /** 读取 app 命名空间里的文字属性，支持 @string 引用 */
    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(NS_APP, name, 0);
        if (resId != 0) return context.getText(resId);
        return attrs.getAttributeValue(NS_APP, name);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
