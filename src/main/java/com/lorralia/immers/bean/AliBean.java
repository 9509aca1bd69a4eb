/*
 * Holds a nested credentials object with three strings: an access key id, its secret and a
 * security token. It has only getters, so nothing in these classes sets the values.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class AliBean implements Serializable {

    private CredentialsBean credentials;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public static class CredentialsBean implements Serializable {

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
