/*
 * Gives the shared SharedPreferenceUtils a name in this package without adding anything.
 */
package com.renvivel.Utils;

public class SharedPreferenceUtils extends com.dratelor.publicutils.utils.SharedPreferenceUtils {
}
