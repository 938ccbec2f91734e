package com.fr.decision.fun.impl;

import com.fr.web.struct.Atom;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class AbstractWebResourceProvider {
    /** The resources this provider adds. */
    public abstract Atom[] clients();

    /** The page component the resources are added to. */
    public abstract Atom attach();

    public abstract Atom client();
}
