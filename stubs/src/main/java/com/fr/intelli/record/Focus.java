package com.fr.intelli.record;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public @interface Focus {
    String id();

    String text();

    Original source() default Original.PLUGIN;
}
