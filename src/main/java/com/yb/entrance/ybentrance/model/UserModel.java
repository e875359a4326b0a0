/*
 * Answer of member:login: BaseModel's recode and msg, plus the signed-in user's token and account.
 * Sign-in stores this data through SpUtils.
 */
package com.yb.entrance.ybentrance.model;

public class UserModel extends BaseModel {
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public static class UserBean {
        private String token;
        private String account;

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }
    }
}
