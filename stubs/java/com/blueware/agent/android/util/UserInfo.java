/* Stand-in for the PelroVo/blueware APM agent's demo user (obfuscated "T" in the agent):
 * the name/password pair kept by UserStore. */
package com.blueware.agent.android.util;

public class UserInfo {

    private String name;
    private String pwd;

    public UserInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
