// Stand-in for Fabric's Kit (the library is not served here): a component handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
