/*
 * Holds the temporary storage credentials that getOssToken returns: access key id and secret,
 * expiration, security token, bucket and endpoint. Extending MainBaseResult gives it the status
 * field, which getStatus and setStatus read and write.
 */
package com.brareto.mattingallthing.model;

import com.brareto.network.template.result.MainBaseResult;

import java.io.Serializable;

public class OssBean extends MainBaseResult implements Serializable {

    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as the raw string received; nothing here parses it or checks it against the current
     * time.
     */
    private String Expiration;
    private String SecurityToken;
    /**
     * The accessors are named getBucketName and setBucketName, but the stored field is bucket.
     */
    private String bucket;
    private String endpoint;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    // status is inherited from MainBaseResult
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBucketName() {
        return bucket;
    }

    public void setBucketName(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

}
