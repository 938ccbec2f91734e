package com.fr.third.springframework.web.bind.annotation;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public enum RequestMethod {
    GET, POST
}
