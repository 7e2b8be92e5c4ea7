/*
 * Factory whose availability check always returns true, so the registry always includes it.
 */
package app.compat;

import annotation.RequiresApi;

import core.Factory;

@RequiresApi(21)
public class DefaultFactory implements Factory {


    public static boolean isAvailable() {
        return true;
    }


}
