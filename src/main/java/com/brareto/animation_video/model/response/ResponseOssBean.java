/*
 * A read-only holder of the access key, secret, security token, endpoint and bucket name. There
 * are no setters, so the fields are only filled by parsing.
 */
package com.brareto.animation_video.model.response;

/**
 * Temporary object-storage credentials.
 */
public class ResponseOssBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
