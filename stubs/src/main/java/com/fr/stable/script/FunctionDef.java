package com.fr.stable.script;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public class FunctionDef {
    private final String name;
    private final String className;

    public FunctionDef(String name, String description, String className) {
        this.name = name;
        this.className = className;
    }

    /** The name users type in formulas. */
    public String getName() {
        return name;
    }

    /** The class whose run method evaluates the function. */
    public String getClassName() {
        return className;
    }
}
