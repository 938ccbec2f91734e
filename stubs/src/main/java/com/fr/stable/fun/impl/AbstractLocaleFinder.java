package com.fr.stable.fun.impl;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class AbstractLocaleFinder {
    /** Base path of a resource bundle, such as a/b/messages for a/b/messages.properties. */
    public abstract String find();
}
