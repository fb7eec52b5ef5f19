/* Stand-in for the Bugtags SDK's fragment stack result (obfuscated "dt"): handed to
 * onStackEmpty when the last fragment has left the stack. */
package com.bugtags.library.obfuscated;

public class dt {
}
