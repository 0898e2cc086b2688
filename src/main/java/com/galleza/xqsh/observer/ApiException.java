/*
 * Turns any failure of a network call into one exception type that carries an int code and a
 * message meant for display. handleException tests the throwable against known types in a fixed
 * order. An HTTP error prefers the code and message from its JSON error body, read as an
 * ErrorObserver. Network, SSL, cast and parse failures get fixed ERROR codes and fixed texts, a
 * StatusException keeps its own status and message, and anything else falls back to UNKNOWN.
 * message is assigned after construction, so it is mutable while code is final.
 */
package com.galleza.xqsh.observer;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.galleza.xqsh.error.exception.StatusException;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <pre>
 *     desc    : Api异常处理类
 *               其中ERROR为错误码，可自定义，这里提供一些基本的处理类型
 * </pre>
 */
public class ApiException extends Exception {
    private final int code;
    /**
     * Shadows Throwable's message so handleException can replace it after construction; getMessage
     * returns this field, not the cause's text.
     */
    private String message;

    /**
     * throwable must not be null, since its message is read here as the initial text.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message=throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The local codes 1000 to 1006 don't overlap the HTTP-style codes 400, 403, 422 and 500, so
     * the two kinds can be told apart by value alone.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1005;
        /**
         * 连接错误
         */
        public static final int TIMEOUT_ERROR = 1001;

        /**
         * 类转换错误
         */
        public static final int CAST_ERROR = 1004;

        /**
         * 空指针异常
         */
        public static final int NULL_POINTER_EXCEPTION = 1002;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1003;

        /**
         * 状态异常
         */
        public static final int ILLEGAL_STATE_ERROR=1006;

        /**
         * 服务器内部错误
         */
        public static final int SERVER_ERROR = 500;
        /**
         * 参数傻，服务器都不认识
         */
        public static final int PARAMETER_NOT_PASSED = 422;
        /**
         * 访问令牌打,让服务器认不出来你是谁
         */
        public static final int ACCESS_TOKEN_AUTHENTICATION_FAILED = 403;
        /**
         * 类型不存在，让服务器发霉
         */
        public static final int TYPE_DOES_NOT_EXIST = 400;
    }

    /**
     * The checks run from top to bottom and the first matching type decides the code and message.
     */
    static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
          ResponseBody body=  httpException.response().errorBody();
            try {
                // requireNonNull turns a missing error body into a NullPointerException, which the
                // catch below handles. body.string() consumes the body, so it can be read only
                // once.
                ErrorObserver errorObserver= GsonUtils.fromJson(Objects.requireNonNull(body).string(),ErrorObserver.class);
                if(errorObserver==null){
                        ex = new ApiException(httpException, httpException.code());
                        ex.message = httpException.getMessage();
                }else {
                    // Both code and message must be present to override the HTTP values. For
                    // example, {"message":"x"} on a 422 yields code 422 with the HttpException's
                    // own message.
                    if(StringUtils.isEmpty(errorObserver.getCode())||StringUtils.isEmpty(errorObserver.getMessage())){
                        LogUtils.e("数据异常");
                        ex = new ApiException(httpException, httpException.code());
                        ex.message = httpException.getMessage();
                    }else {
                        // The body's code must be numeric text. "403" becomes 403, which triggers
                        // BaseObserver's 403 event whatever the HTTP status was. "E1" makes
                        // parseInt throw NumberFormatException, which is caught below.
                        ex = new ApiException(httpException, Integer.parseInt(errorObserver.getCode()));
                        ex.message = errorObserver.getMessage();
                    }

                }

            } catch (IOException | RuntimeException bodyException) {
                // a body that is not JSON (a gateway's HTML page), a missing body or a code that is
                // not a number: the HTTP status and the exception's message are used
                ex = new ApiException(httpException, httpException.code());
                ex.message = httpException.getMessage();
            }

        } else if (e instanceof SocketTimeoutException) {
            // Socket timeouts, refused connections, connect timeouts and unknown hosts all share
            // TIMEOUT_ERROR and differ only in their text.
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络连接超时，请检查您的网络状态，稍后重试！";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络连接异常，请检查您的网络状态，稍后重试！";
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络连接超时，请检查您的网络状态，稍后重试！";
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "网络连接异常，请检查您的网络状态，稍后重试！";
        } else if (e instanceof NullPointerException) {
            ex = new ApiException(e, ERROR.NULL_POINTER_EXCEPTION);
            ex.message = "空指针异常";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof ClassCastException) {
            ex = new ApiException(e, ERROR.CAST_ERROR);
            ex.message = "类型转换错误";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof IllegalStateException) {
            ex = new ApiException(e, ERROR.ILLEGAL_STATE_ERROR);
            // Here the cause's own text is used, so the message can be null.
            ex.message =e.getMessage();
        } else if( e instanceof StatusException ){
            ex = new ApiException(e, ((StatusException) e).getStatusCode());
            ex.message =((StatusException) e).getMsg();
        } else {
            // No fixed text is set, so message stays the cause's getMessage() from the
            // constructor, which can be null.
            ex = new ApiException(e, ERROR.UNKNOWN);
        }
        return ex;
    }


}
