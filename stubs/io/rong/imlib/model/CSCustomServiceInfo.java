// Stand-in for RongCloud IMLib's CSCustomServiceInfo: the visitor details handed to a customer
// service chat, built with its Builder.
package io.rong.imlib.model;

/**
 * Builder collects five visitor fields; build() copies them into a new object, unset ones staying
 * null, and the object offers no getters.
 */
public class CSCustomServiceInfo {
    private String nickName;
    private String loginName;
    private String name;
    private String province;
    private String city;

    public static class Builder {
        private String nickName;
        private String loginName;
        private String name;
        private String province;
        private String city;

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder loginName(String loginName) {
            this.loginName = loginName;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public CSCustomServiceInfo build() {
            CSCustomServiceInfo info = new CSCustomServiceInfo();
            info.nickName = nickName;
            info.loginName = loginName;
            info.name = name;
            info.province = province;
            info.city = city;
            return info;
        }
    }
}
