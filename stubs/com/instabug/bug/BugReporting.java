// Stand-in for Instabug's BugReporting (com.instabug.library:instabug), which the registry does not serve for this app: only the members the app calls; the prompt is only recorded as shown.
package com.instabug.bug;

import com.instabug.library.Instabug;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BugReporting {

    private static List<PromptOption> promptOptions = Collections.emptyList();
    private static int promptShownCount;

    private BugReporting() {
    }

    public static void setPromptOptionsEnabled(PromptOption... options) {
        promptOptions = Arrays.asList(options);
    }

    public static List<PromptOption> getPromptOptions() {
        return promptOptions;
    }

    /** Shows the prompt when Instabug is enabled: here, counts it as shown. */
    public static void invoke() {
        if (Instabug.isEnabled()) promptShownCount++;
    }

    /** How many times the prompt has been shown. */
    public static int getPromptShownCount() {
        return promptShownCount;
    }
}
