// The app's binding property ids, as the data binding compiler generates them: the ids the code and the bindings use.
package com.soldatra.android;

/**
 * The ids have gaps between them. DataBinderMapper.convertBrIdToString turns each back into its
 * name, and _all (0) refers to every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int fragment = 3;
    public static final int actions = 4;
    public static final int location = 6;
    public static final int review = 9;
    public static final int viewModel = 10;
    public static final int wordCount = 11;
}
