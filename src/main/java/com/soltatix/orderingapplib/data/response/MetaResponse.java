package com.soltatix.orderingapplib.data.response;

/**
 * The meta-only body of an HTTP error reply, {"meta": {"code": N, "message": "..."}}, read for
 * its message.
 */
public class MetaResponse extends BaseResponse {
}
