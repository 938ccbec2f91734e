package com.fr.web.struct.category;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class StylePath {
    private final String path;

    private StylePath(String path) {
        this.path = path;
    }

    public static StylePath build(String path) {
        return new StylePath(path);
    }

    /** Classpath location of the stylesheet. */
    public String toFilePath() {
        return path;
    }
}
