package com.fr.plugin.context;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class PluginContexts {
    private static final Context CURRENT = new Context();

    public static Context currentContext() {
        return CURRENT;
    }

    public static final class Context {
        private volatile boolean available;

        /** Whether the plug-in is licensed. Nothing here grants a licence, so this stays false. */
        public boolean isAvailable() {
            return available;
        }

        /** For tests only: the only way the licence is ever set. */
        public void setAvailable(boolean available) {
            this.available = available;
        }
    }
}
