// Stand-in for Instabug's PromptOption (com.instabug.library:instabug), which the registry does not serve for this app: only the members the app calls.
package com.instabug.bug;

public enum PromptOption {
    BUG,
    FEEDBACK
}
