package com.fr.plugin.cool.cartnoon.web;

import com.fr.decision.fun.impl.AbstractURLAliasProvider;
import com.fr.decision.webservice.url.alias.URLAlias;
import com.fr.decision.webservice.url.alias.URLAliasFactory;

/**
 * Serves ImageViewer's path /image at /webroot/decision/url/img, the URL the functions' img tags name.
 */
public class ImageURLAliasProvider extends AbstractURLAliasProvider {
    @Override
    public URLAlias[] registerAlias() {
        return new URLAlias[]{
                URLAliasFactory.createPluginAlias("/img", "/image", true)
        };
    }
}
