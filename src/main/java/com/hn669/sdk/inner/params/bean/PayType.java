/*
 * Lists the payment kinds. Each kind has one numeric code, except DEFAULT_WEB_BROWSER, which
 * covers the range 15..100 stored in startIndex/endIndex. valueOf(int) turns a code from server
 * data into a constant: first explicit cases, then range and single-value checks in default. Codes
 * that match nothing, such as 0, 4 or 14, give UNKNOWN. The declaration order does not follow the
 * codes (WECHAT_APP_PAY, code 1, comes after UNDER_LINE_PAY), so ordinal() is not the code.
 */
package com.hn669.sdk.inner.params.bean;

public enum PayType {
    /**
     * 未知提交方式
     */
    UNKNOWN(0),
    /**
     * 支付宝
     */
    ALIPAY_PAY(2),
    /**
     * 平台币余额支付
     */
    BALANCE_PAY(3),
    /**
     * 微信移动支付
     */
    WEIXIN_PAY(5),
    /**
     * 银联支付
     */
    UNION_PAY(8),
    /**
     * 微信小程序支付
     */
    WEIXIN_APPLET_PAY(9),
    /**
     * 好图付
     */
    HAOGE_PAY(10),
    /**
     * paypal支付
     */
    PAYPAL_PAY(11),
    /**
     * 乐云互动支付
     */
    LEYUN_PAY(12),
    /**
     * 线下支付点卡
     */
    UNDER_LINE_PAY(13),

    /**
     * 微信APP支付
     */
    WECHAT_APP_PAY(1),
    /**
     * 默认H5支付
     */
    DEFAULT_WEB_BROWSER(15, 100),
    /**
     * 银联移动支付（支付码）
     */
    UNION_APP_PAY(101),
    /**
     * 平台币支付
     */
    PLATFORMCOIN_PAY(200),;

    /**
     * A single code sets both start and end, so ALIPAY_PAY covers 2..2.
     */
    PayType(int index) {
        this(index, index);
    }

    PayType(int si, int ei) {
        this.startIndex = si;
        this.endIndex = ei;
    }

    /**
     * An overload next to the enum's built-in valueOf(String); every path returns a constant, so
     * it never throws and never returns null.
     */
    public static PayType valueOf(int type) {
        switch (type) {
            case 9:
                // 微信小程序支付
                return WEIXIN_APPLET_PAY;
            case 1:
                return WECHAT_APP_PAY;
            case 2:
                return ALIPAY_PAY;
            case 3:
                return BALANCE_PAY;
            case 11:
                // paypal支付
                return PAYPAL_PAY;
            case 5:
                return WEIXIN_PAY;
            case 101:
                // 银联移动支付（支付码）
                return UNION_APP_PAY;
            case 12:
                // 乐云互动支付
                return LEYUN_PAY;
            default:
                // 默认 H5 支付
                if (type >= 15 && type <= 100) {
                    return DEFAULT_WEB_BROWSER;
                }
                if (type == 200) {
                    // 平台币支付
                    return PLATFORMCOIN_PAY;
                }
                if (type == 10) {
                    return HAOGE_PAY;
                }
                if (type == 8) {
                    return UNION_PAY;
                }
                if (type == 13) {
                    return UNDER_LINE_PAY;
                }
                return UNKNOWN;
        }
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * These are set only in the constructors and valueOf does not read them, so changing a range
     * here does not change what valueOf returns.
     */
    private int startIndex;
    private int endIndex;
}
