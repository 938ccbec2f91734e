package com.fr.web.struct.category;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class ScriptPath {
    private final String path;

    private ScriptPath(String path) {
        this.path = path;
    }

    public static ScriptPath build(String path) {
        return new ScriptPath(path);
    }

    /** Classpath location of the script; empty when there is none. */
    public String toFilePath() {
        return path;
    }
}
