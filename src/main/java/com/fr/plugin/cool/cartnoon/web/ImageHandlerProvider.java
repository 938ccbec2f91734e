package com.fr.plugin.cool.cartnoon.web;

import com.fr.decision.fun.HttpHandler;
import com.fr.decision.fun.impl.AbstractHttpHandlerProvider;

/**
 * Registers ImageViewer, which serves the GIFs the functions store.
 */
public class ImageHandlerProvider extends AbstractHttpHandlerProvider {
    @Override
    public HttpHandler[] registerHandlers() {
        return new HttpHandler[]{
                new ImageViewer()
        };
    }
}
