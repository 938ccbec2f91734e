package com.fr.stable;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public enum Primitive {
    ERROR_VALUE
}
