/*
 * Stand-in for the Aliyun OSS Android client (vendored upstream; not served by any registry): the
 * service answered with a non-2xx status. Error code, request id and host id come from the
 * answer's XML error body (<Code>, <RequestId>, <HostId>) or else from the HTTP status, the
 * x-oss-request-id header and the target host; rawMessage is the body text. None is null.
 */
package com.lanravan.morelanguage.oss_android_sdk;

public class ServiceException extends Exception {

    private final String errorCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(errorCode + " (requestId " + requestId + ")");
        this.errorCode = errorCode == null ? "" : errorCode;
        this.requestId = requestId == null ? "" : requestId;
        this.hostId = hostId == null ? "" : hostId;
        this.rawMessage = rawMessage == null ? "" : rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
