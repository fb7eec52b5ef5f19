/* Stand-in for the JPush SDK's TagAliasCallback: the answer to JPushInterface.setAlias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the alias was set
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
