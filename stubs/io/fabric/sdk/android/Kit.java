// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric), which the registry does not serve: only what the app uses, the kit type.
package io.fabric.sdk.android;

/**
 * No abstract members, unlike Fabric's Kit.
 */
public abstract class Kit {
}
