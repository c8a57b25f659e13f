/*
 * Differs from RequestDataParams only in the service string it returns.
 */
package com.belbetor.sdk.http.params;

/**
 * 支付宝口令红包请求类.
 */
public class AlipayPwdRedRequestParams extends RequestDataParams {

    @Override
    public String getServiceSrting() {
        return "alipayPwdRed";
    }
}
