package com.fr.decision.fun.impl;

import com.fr.decision.fun.HttpHandler;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class AbstractHttpHandlerProvider {
    public abstract HttpHandler[] registerHandlers();
}
