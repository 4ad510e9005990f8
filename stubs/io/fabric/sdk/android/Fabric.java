// Stand-in for Fabric (the library is not served here): records the kits it is started with and
// does nothing else; there is no crash-reporting service to talk to.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /** Starts Fabric once per process; later calls return the first instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        }
        return instance;
    }
}
