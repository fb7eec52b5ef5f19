/* Stand-in for the LeCloud SDK's ResultJson: the parsed result of a reply. */
package com.lecloud.base.net.json;

public class ResultJson {

    public ResultJson() {
    }
}
