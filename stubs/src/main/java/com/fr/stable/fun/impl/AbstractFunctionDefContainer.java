package com.fr.stable.fun.impl;

import com.fr.stable.script.FunctionDef;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class AbstractFunctionDefContainer {
    public abstract FunctionDef[] getFunctionDefs();

    /** The group the formula editor lists the functions under. */
    public abstract String getGroupName();
}
