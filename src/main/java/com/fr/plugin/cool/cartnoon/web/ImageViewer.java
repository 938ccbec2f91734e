package com.fr.plugin.cool.cartnoon.web;

import com.fr.decision.fun.impl.BaseHttpHandler;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;

import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImageViewer extends BaseHttpHandler {
    private static final int MAX_GIFS = 1000;

    /**
     * Shared between the functions that write GIFs and the handler that serves them, keyed by gif
     * id. Synchronized, since report and request threads use it at once; past MAX_GIFS entries the
     * least recently used GIF is dropped.
     */
    public static Map<String, byte[]> gifData = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_GIFS;
        }
    });

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String getPath() {
        return "/image";
    }

    @Override
    public boolean isPublic() {
        return true;
    }

    @Override
    @Focus( id = "com.fr.plugin.cool.chart.web", text = "", source = Original.PLUGIN )
    public void handle(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The id query parameter must match a key put by CreatePrintAnimate or
        // CreateCountUpAnimate.
        String gifId=req.getParameter("id");
        res.setHeader("Content-Type", "image/gif");
        OutputStream out = res.getOutputStream();
        FineLoggerFactory.getLogger().info("id:{}",gifId);
        res.setContentType("image/gif");
        byte[] gif = gifData.get(gifId);
        if (gif == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        out.write(gif);
        out.flush();
        out.close();
    }
}
