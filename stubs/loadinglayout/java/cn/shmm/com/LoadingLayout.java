// Stand-in for the LoadingLayout library (not served by any registry here): shows its content or a status page.
package cn.shmm.com;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    public static final int NO_NETWORK = 3;
    public static final int LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private LinearLayout statusView;
    private TextView messageView;
    private TextView reloadView;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        if (status != SUCCESS && statusView == null) createStatusView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) child.setVisibility(status == SUCCESS ? VISIBLE : GONE);
        }
        if (statusView == null) return;
        statusView.setVisibility(status == SUCCESS ? GONE : VISIBLE);
        if (status == EMPTY) messageView.setText("暂无数据");
        else if (status == ERROR) messageView.setText("网页加载失败");
        else if (status == NO_NETWORK) messageView.setText("网络连接失败，请检查网络");
        else if (status == LOADING) messageView.setText("加载中…");
        reloadView.setVisibility(status == ERROR || status == NO_NETWORK ? VISIBLE : GONE);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    private void createStatusView() {
        statusView = new LinearLayout(getContext());
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.WHITE);
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.parseColor("#999999"));
        statusView.addView(messageView);
        reloadView = new TextView(getContext());
        reloadView.setText("重新加载");
        reloadView.setTextColor(Color.parseColor("#2F7BF6"));
        reloadView.setPadding(0, 30, 0, 30);
        reloadView.setOnClickListener(v -> {
            if (onReloadListener != null) onReloadListener.onReload(v);
        });
        statusView.addView(reloadView);
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
