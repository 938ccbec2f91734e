package com.fr.log;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class FineLoggerFactory {
    private static final FineLogger LOGGER = new FineLogger();

    public static FineLogger getLogger() {
        return LOGGER;
    }

    public static final class FineLogger {
        /** Prints the message with each {} replaced by the next argument. */
        public void info(String message, Object... args) {
            StringBuilder out = new StringBuilder();
            int from = 0;
            for (Object arg : args) {
                int at = message.indexOf("{}", from);
                if (at < 0) {
                    break;
                }
                out.append(message, from, at).append(arg);
                from = at + 2;
            }
            System.out.println(out.append(message.substring(from)));
        }
    }
}
