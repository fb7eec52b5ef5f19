/* Stand-in for the PelroVo/blueware APM agent's demo user "T" (UserInfo is the same class):
 * the name/password pair kept by the user store "a". */
package com.blueware.agent.android.util;

public class T {

    private String name;
    private String pwd;

    public T() {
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
