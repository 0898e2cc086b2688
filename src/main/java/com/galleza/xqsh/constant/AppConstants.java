package com.galleza.xqsh.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 网页选图的请求码分组（见 ProjectUtils.useList）
 */
public class AppConstants {

    /**
     * 店铺资料
     */
    public static final List<Integer> SHOP_REQUEST_CODE =
            Collections.unmodifiableList(Arrays.asList(109, 110, 111, 112, 113, 114, 322));

    /**
     * 管理
     */
    public static final List<Integer> MANAGE_REQUEST_CODE =
            Collections.unmodifiableList(Arrays.asList(115, 116, 117, 121));

    /**
     * 活动管理
     */
    public static final List<Integer> ACTIVE_MANAGE_REQUEST_CODE =
            Collections.unmodifiableList(Arrays.asList(118, 119, 120));
}
