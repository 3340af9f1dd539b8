// Stand-in for Instabug's InstabugCustomTextPlaceHolder (com.instabug.library:instabug), which the registry does not serve for this app: only the members the app calls.
package com.instabug.library;

import java.util.EnumMap;
import java.util.Map;

/** Texts that replace Instabug's own, by key. */
public class InstabugCustomTextPlaceHolder {

    public enum Key {
        START_CHATS,
        REPORT_BUG,
        REPORT_FEEDBACK
    }

    private final Map<Key, String> placeHolders = new EnumMap<>(Key.class);

    public void set(Key key, String value) {
        placeHolders.put(key, value);
    }

    public String get(Key key) {
        return placeHolders.get(key);
    }
}
