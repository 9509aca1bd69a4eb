/*
 * Serializable holder for a convertId, an updateApi string and an expiryDate. expiryDate is a
 * boxed Long, so it is null until set and must be checked before it is unboxed.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class uploadApiBean implements Serializable {
    private String convertId;
    private String updateApi;
    private Long expiryDate;

    public String getConvertId() {
        return convertId;
    }

    public void setConvertId(String convertId) {
        this.convertId = convertId;
    }

    public String getUpdateApi() {
        return updateApi;
    }

    public void setUpdateApi(String updateApi) {
        this.updateApi = updateApi;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }
}
