package com.fr.plugin.cool.cartnoon.web;

import com.fr.decision.fun.impl.BaseHttpHandler;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.log.FineLoggerFactory;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;

import java.io.OutputStream;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImageViewer extends BaseHttpHandler {
    /**
     * Shared between the functions that write GIFs and the handler that serves them, keyed by gif
     * id.
     */
    public static HashMap<String, byte[]> gifData = new HashMap<String,byte[]>();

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
        // An unknown or missing id makes get return null, and writing null throws
        // NullPointerException.
        out.write(gifData.get(gifId));
        out.flush();
        out.close();
    }
}
