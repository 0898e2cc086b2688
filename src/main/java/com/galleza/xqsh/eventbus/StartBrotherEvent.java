/*
 * Carries the fragment that a receiver should start, sent as event data; the field is public and
 * mutable.
 */
package com.galleza.xqsh.eventbus;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 让 MainFragment 打开兄弟页面的事件数据
 */
public class StartBrotherEvent {

    public ISupportFragment targetFragment;

    public StartBrotherEvent(ISupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
