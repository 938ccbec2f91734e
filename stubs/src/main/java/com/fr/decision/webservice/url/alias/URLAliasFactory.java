package com.fr.decision.webservice.url.alias;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class URLAliasFactory {
    public static URLAlias createPluginAlias(String aliasPath, String pluginPath, boolean isPublic) {
        return new URLAlias(aliasPath, pluginPath, isPublic);
    }
}
