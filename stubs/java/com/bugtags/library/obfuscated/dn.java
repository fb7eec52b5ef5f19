/* Stand-in for the Bugtags SDK's tag report screen (obfuscated "dn"): an empty fragment. */
package com.bugtags.library.obfuscated;

import android.app.Fragment;

public class dn extends Fragment {
}
