package com.fr.decision.webservice.url.alias;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class URLAlias {
    private final String aliasPath;
    private final String pluginPath;
    private final boolean isPublic;

    URLAlias(String aliasPath, String pluginPath, boolean isPublic) {
        this.aliasPath = aliasPath;
        this.pluginPath = pluginPath;
        this.isPublic = isPublic;
    }

    /** Served at /webroot/decision/url followed by this path. */
    public String getAliasPath() {
        return aliasPath;
    }

    /** The path of the plug-in's handler the alias leads to. */
    public String getPluginPath() {
        return pluginPath;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
