/*
 * Loads the plug-in's extension classes from plugin.xml, evaluates formulas with the functions
 * they register and serves a report page on localhost. load must run first, since it fills the
 * lists that evaluate, dispatch and page read. Each evaluate records its value in cells, so the
 * page shows every cell evaluated before the request, in first-evaluation order. Requests under
 * /webroot/decision reach dispatch, which serves the page, classpath files through /file, or a
 * public handler after any alias is rewritten.
 */
package com.fr.host;

import com.fr.decision.fun.HttpHandler;
import com.fr.decision.fun.impl.AbstractHttpHandlerProvider;
import com.fr.decision.fun.impl.AbstractURLAliasProvider;
import com.fr.decision.fun.impl.AbstractWebResourceProvider;
import com.fr.decision.webservice.url.alias.URLAlias;
import com.fr.locale.InterProviderFactory;
import com.fr.report.web.ReportMainComponent;
import com.fr.script.AbstractFunction;
import com.fr.stable.ColumnRow;
import com.fr.stable.fun.impl.AbstractFunctionDefContainer;
import com.fr.stable.fun.impl.AbstractLocaleFinder;
import com.fr.stable.script.FunctionDef;
import com.fr.web.struct.Atom;
import com.fr.web.struct.Component;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.IO;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Stand-in for the report platform, which is not rebuilt here: the shortest host that loads the
 * plug-in from plugin.xml, evaluates cell formulas with its functions and serves the report page,
 * the plug-in's HTTP handlers and classpath resources on localhost.
 * Start: mvn -q exec:java -Dexec.args='A1=FRRollText("2021",25,"ff0000")' [-Dport=8075]
 */
public class PluginHost {
    private static final String ROOT = "/webroot";

    private String pluginId;
    private final List<AbstractFunctionDefContainer> functionGroups = new ArrayList<AbstractFunctionDefContainer>();
    private final Map<String, FunctionDef> functions = new HashMap<String, FunctionDef>();
    private final List<HttpHandler> handlers = new ArrayList<HttpHandler>();
    private final List<URLAlias> aliases = new ArrayList<URLAlias>();
    private final List<AbstractWebResourceProvider> webResources = new ArrayList<AbstractWebResourceProvider>();
    private final Map<String, Object> cells = new LinkedHashMap<String, Object>();

    public static void main(String[] args) throws Exception {
        PluginHost host = load(new File("plugin.xml"));
        for (AbstractFunctionDefContainer group : host.functionGroups()) {
            System.out.println(group.getGroupName());
            for (FunctionDef def : group.getFunctionDefs()) {
                System.out.println("  " + def.getName());
            }
        }
        for (String arg : args) {
            String cell = arg.substring(0, arg.indexOf('='));
            System.out.println(cell + ": " + host.evaluate(cell, arg.substring(cell.length() + 1)));
        }
        Server server = host.serve(Integer.getInteger("port", 8075));
        System.out.println("Report page: http://localhost:" + server.getURI().getPort() + ROOT + "/decision/view/report");
        server.join();
    }

    /** Creates each class the descriptor names and registers it by its type, in the descriptor's order. */
    public static PluginHost load(File descriptor) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor);
        PluginHost host = new PluginHost();
        host.pluginId = doc.getElementsByTagName("id").item(0).getTextContent().trim();
        NodeList elements = doc.getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            String className = ((Element) elements.item(i)).getAttribute("class");
            if (!className.isEmpty()) {
                host.register(Class.forName(className).getDeclaredConstructor().newInstance());
            }
        }
        return host;
    }

    private void register(Object extension) {
        if (extension instanceof AbstractLocaleFinder) {
            InterProviderFactory.getProvider().addBundle(((AbstractLocaleFinder) extension).find());
        } else if (extension instanceof AbstractFunctionDefContainer) {
            functionGroups.add((AbstractFunctionDefContainer) extension);
            for (FunctionDef def : ((AbstractFunctionDefContainer) extension).getFunctionDefs()) {
                functions.put(def.getName(), def);
            }
        } else if (extension instanceof AbstractHttpHandlerProvider) {
            handlers.addAll(Arrays.asList(((AbstractHttpHandlerProvider) extension).registerHandlers()));
        } else if (extension instanceof AbstractURLAliasProvider) {
            aliases.addAll(Arrays.asList(((AbstractURLAliasProvider) extension).registerAlias()));
        } else if (extension instanceof AbstractWebResourceProvider) {
            webResources.add((AbstractWebResourceProvider) extension);
        }
    }

    public List<AbstractFunctionDefContainer> functionGroups() {
        return functionGroups;
    }

    /** Evaluates NAME(arg, "text", …) as the value of a cell such as B2, and keeps that value for the page. */
    public Object evaluate(String cell, String formula) throws Exception {
        int open = formula.indexOf('(');
        FunctionDef def = functions.get(formula.substring(0, open).trim());
        if (def == null) {
            throw new IllegalArgumentException("no such function: " + formula);
        }
        AbstractFunction function = (AbstractFunction) Class.forName(def.getClassName()).getDeclaredConstructor().newInstance();
        // The column is the one letter counted from A, and the row is the number less one, so B2
        // gives column 1, row 1. Only single-letter columns parse: AA1 fails in Integer.parseInt.
        function.getCalculator().setCurrentColumnRow(ColumnRow.valueOf(cell.charAt(0) - 'A', Integer.parseInt(cell.substring(1)) - 1));
        Object value = function.run(arguments(formula.substring(open + 1, formula.lastIndexOf(')'))));
        cells.put(cell, value);
        return value;
    }

    /** Splits at commas outside quotes; quotes and the blanks outside them are dropped. */
    private static Object[] arguments(String text) {
        List<Object> args = new ArrayList<Object>();
        StringBuilder arg = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                args.add(arg.toString());
                arg.setLength(0);
            } else if (quoted || !Character.isWhitespace(c)) {
                arg.append(c);
            }
        }
        // A blank list gives no arguments, but "a," gives two: "a" and an empty string. Every
        // argument is a String, so 300 and "300" arrive alike.
        if (!args.isEmpty() || text.trim().length() > 0) {
            args.add(arg.toString());
        }
        return args.toArray();
    }

    /** Serves /webroot on localhost at the port, 0 for any free one. */
    public Server serve(int port) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost", port));
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath(ROOT);
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException {
                try {
                    dispatch(req, res);
                } catch (Exception e) {
                    throw new ServletException(e);
                }
            }
        }), "/decision/*");
        server.setHandler(context);
        server.start();
        return server;
    }

    private void dispatch(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String path = String.valueOf(req.getPathInfo());
        String publicPrefix = "/plugin/public/" + pluginId;
        if (path.equals("/view/report")) {
            res.setContentType("text/html;charset=UTF-8");
            res.getWriter().write(page());
            return;
        }
        if (path.equals("/file")) {
            String resource = req.getParameter("path");
            InputStream in = resource == null ? null : PluginHost.class.getClassLoader().getResourceAsStream(resource);
            if (in == null) {
                res.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            res.setContentType(req.getServletContext().getMimeType(resource));
            IO.copy(in, res.getOutputStream());
            in.close();
            return;
        }
        for (URLAlias alias : aliases) {
            if (path.equals("/url" + alias.getAliasPath())) {
                path = (alias.isPublic() ? publicPrefix : "/plugin/" + pluginId) + alias.getPluginPath();
            }
        }
        // This host has no login, so only public handlers are served.
        HttpHandler handler = path.startsWith(publicPrefix + "/") ? publicHandler(path.substring(publicPrefix.length())) : null;
        if (handler == null || !handler.getMethod().name().equals(req.getMethod())) {
            res.sendError(handler == null ? HttpServletResponse.SC_NOT_FOUND : HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }
        handler.handle(req, res);
    }

    private HttpHandler publicHandler(String path) {
        for (HttpHandler handler : handlers) {
            if (handler.isPublic() && handler.getPath().equals(path)) {
                return handler;
            }
        }
        return null;
    }

    /** The report page: the resources attached to it, then a table of the cells, values as HTML. */
    private String page() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Report</title>");
        String file = ROOT + "/decision/file?path=";
        for (AbstractWebResourceProvider provider : webResources) {
            if (provider.attach() != ReportMainComponent.KEY) {
                continue;
            }
            for (Atom atom : provider.clients()) {
                Component component = (Component) atom;
                html.append("<link rel=\"stylesheet\" href=\"").append(file).append(component.style(null).toFilePath()).append("\">");
                String script = component.script(null).toFilePath();
                if (!script.isEmpty()) {
                    html.append("<script src=\"").append(file).append(script).append("\"></script>");
                }
            }
        }
        html.append("</head><body><table>");
        for (Map.Entry<String, Object> cell : cells.entrySet()) {
            html.append("<tr><th>").append(cell.getKey()).append("</th><td>").append(cell.getValue()).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }
}
