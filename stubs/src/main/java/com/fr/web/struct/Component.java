package com.fr.web.struct;

import com.fr.web.struct.browser.RequestClient;
import com.fr.web.struct.category.ScriptPath;
import com.fr.web.struct.category.StylePath;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class Component implements Atom {
    public abstract ScriptPath script(RequestClient client);

    public abstract StylePath style(RequestClient client);
}
