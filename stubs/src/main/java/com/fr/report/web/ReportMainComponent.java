package com.fr.report.web;

import com.fr.web.struct.Atom;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class ReportMainComponent implements Atom {
    /** The main report page, to which web resource providers attach. */
    public static final Atom KEY = new ReportMainComponent();
}
