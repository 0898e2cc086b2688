// Stand-in for the real-person identity SDK (not served by any registry here): outcome of a face check.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
