package com.fr.record.analyzer;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public @interface EnableMetrics {
}
