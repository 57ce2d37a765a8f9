/*
 * Wraps an API answer in a code, a message and a payload; the static factories give code 200 with
 * msg "success", or code 500 with the message passed in.
 */
package com.valdanix.dts.common.api;

import lombok.Data;

/**
 * 接口统一返回结果
 */
@Data
public class Result<T> {
    public static final int SUCCESS = 200;
    public static final int FAIL    = 500;

    private int    code;
    private String msg;
    private T      data;

    public static <T> Result<T> success() {
        return success(null);
    }

    public static <T> Result<T> success(T data) {
        Result<T> result = new Result<>();
        result.setCode(SUCCESS);
        result.setMsg("success");
        result.setData(data);
        return result;
    }

    /**
     * fail leaves data null, so callers tell a failure by its code rather than by its data.
     */
    public static <T> Result<T> fail(String msg) {
        Result<T> result = new Result<>();
        result.setCode(FAIL);
        result.setMsg(msg);
        return result;
    }
}
