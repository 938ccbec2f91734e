package com.fr.decision.fun;

import com.fr.third.springframework.web.bind.annotation.RequestMethod;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public interface HttpHandler {
    RequestMethod getMethod();

    /** Path below the plug-in's own prefix. */
    String getPath();

    /** Public handlers are served without a login. */
    boolean isPublic();

    void handle(HttpServletRequest req, HttpServletResponse res) throws Exception;
}
