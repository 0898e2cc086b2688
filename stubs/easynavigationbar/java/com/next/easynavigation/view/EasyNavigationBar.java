// Stand-in for the EasyNavigationBar library (not served by any registry here): bottom tab bar hosting one fragment per tab.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    /** 内容容器的固定 id，重建后恢复的 Fragment 能找到它 */
    public static final int CONTENT_ID = 0x00EA5001;

    public interface OnTabClickListener {
        /** 返回 true 表示拦截，不切换 */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private String[] titleItems = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private int selectPosition;
    private boolean built;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(CONTENT_ID);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    // 以下几项只影响中间凸起按钮和滑动，这里没有这些功能
    public EasyNavigationBar centerLayoutRule(int rule) {
        return this;
    }

    public EasyNavigationBar centerLayoutBottomMargin(int margin) {
        return this;
    }

    public EasyNavigationBar centerAlignBottom(boolean alignBottom) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    public void build() {
        tabBar.removeAllViews();
        icons.clear();
        titles.clear();
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            titles.add(title);
        }
        if (selectPosition >= titleItems.length) selectPosition = 0;
        built = true;
        // build() 可能在 FragmentManager 执行事务时被调用，所以不用 commitNow
        sync(false);
    }

    private void onTabClick(View view, int position) {
        if (position == selectPosition) {
            if (onTabClickListener != null) onTabClickListener.onTabReSelectEvent(view, position);
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) return;
        select(position);
    }

    private void select(int position) {
        selectPosition = position;
        if (fragmentManager != null && !fragmentManager.isDestroyed()) fragmentManager.executePendingTransactions();
        sync(true);
    }

    /** 把尚未添加的 Fragment 加入内容容器（tag 为类名），只显示当前页签的 Fragment */
    private void sync(boolean now) {
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = fragments.get(i);
                if (f == null) continue;
                if (!f.isAdded()) ft.add(CONTENT_ID, f, f.getClass().getName());
                if (i == selectPosition) ft.show(f);
                else ft.hide(f);
            }
            if (now) ft.commitNowAllowingStateLoss();
            else ft.commitAllowingStateLoss();
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == selectPosition;
            int[] iconRes = selected ? selectIcons : normalIcons;
            if (i < iconRes.length) icons.get(i).setImageResource(iconRes[i]);
            titles.get(i).setTextColor(Color.parseColor(selected ? "#2F7BF6" : "#999999"));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("selectPosition", selectPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        int restored = bundle.getInt("selectPosition");
        if (!built) {
            selectPosition = restored;
        } else if (restored != selectPosition && restored < titleItems.length) {
            // 恢复发生在 build() 之后：切回原来的页签
            selectPosition = restored;
            sync(false);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
