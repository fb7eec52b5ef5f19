/* Stand-in for the Bugtags SDK's second report screen, opened for type 300 (obfuscated "dl"):
 * an empty fragment. */
package com.bugtags.library.obfuscated;

import android.app.Fragment;

public class dl extends Fragment {
}
