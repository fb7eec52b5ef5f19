/* Stand-in for the Bugtags SDK's fragment stack listener (obfuscated "br.a"). */
package com.bugtags.library.obfuscated;

public class br {

    public interface a {
        void onStackEmpty(dt packet);
    }
}
