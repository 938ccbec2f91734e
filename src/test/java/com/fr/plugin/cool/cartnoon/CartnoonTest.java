/*
 * Loads the plug-in once from plugin.xml and serves it on a free localhost port. Each test then
 * drives one function through host.evaluate. GIF functions must return an img tag whose id is a
 * key of ImageViewer.gifData, and those bytes are decoded to count frames. FRRollText must return
 * nested divs. The host, the server, the licence flag and gifData are static state shared by all
 * tests.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.host.PluginHost;
import com.fr.plugin.context.PluginContexts;
import com.fr.plugin.cool.cartnoon.web.ImageViewer;
import com.fr.stable.Primitive;
import com.fr.stable.fun.impl.AbstractFunctionDefContainer;
import com.fr.stable.script.FunctionDef;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs the plug-in as the host in stubs/ joins it: plugin.xml loaded, cells evaluated, pages fetched.
 */
public class CartnoonTest {
    private static PluginHost host;
    private static Server server;

    @BeforeClass
    public static void load() throws Exception {
        host = PluginHost.load(new File("plugin.xml"));
        // Port 0 takes any free port; get reads the real one back from server.getURI().
        server = host.serve(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * The licence flag is one static value, and unlicensedFunctionsAndGroupShowTheBundleText
     * clears it. So each evaluation sets it again rather than relying on test order.
     */
    private static Object licensed(String cell, String formula) throws Exception {
        PluginContexts.currentContext().setAvailable(true);
        return host.evaluate(cell, formula);
    }

    /** Checks the tag, with the cell's id and a random suffix in {id}, and returns that gif id. */
    private static String gifId(String tag, String cellId, Object markup) {
        // Pattern.quote wraps the tag in \Q…\E. Replacing {id} with \E(…)\Q ends the literal there
        // and captures the cell id, a hyphen and 36 hex digits or hyphens (the length of a UUID
        // string), then resumes the literal. matches() needs the whole markup to fit.
        Matcher id = Pattern.compile(Pattern.quote(tag).replace("{id}", "\\E(" + cellId + "-[-0-9a-f]{36})\\Q")).matcher((String) markup);
        assertTrue((String) markup, id.matches());
        return id.group(1);
    }

    private static void assertGif(String formula, String tag, int frames) throws Exception {
        // The callers expect the id to start with the cell above the evaluated one: evaluating in
        // B2 must give an id beginning B1-.
        String id = gifId(tag, "B1", licensed("B2", formula));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        // remove takes the GIF out of the static map, so entries don't pile up across tests. An id
        // missing from the map gives null, and the stream constructor then throws
        // NullPointerException.
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(ImageViewer.gifData.remove(id))));
        // With true, the reader scans the whole stream to count frames instead of being allowed to
        // return -1.
        assertEquals(frames, reader.getNumImages(true));
    }

    private static HttpURLConnection get(String path) throws Exception {
        return (HttpURLConnection) new URL("http://localhost:" + server.getURI().getPort() + "/webroot/" + path).openConnection();
    }

    private static byte[] body(HttpURLConnection connection) throws Exception {
        // Checked first, because getInputStream throws IOException on an error status and would
        // hide the code.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = connection.getInputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void printTextTypesOneCharacterAFrame() throws Exception {
        assertGif("FRPrintText(\"abc\",300,60,20,100,\"0000ff\")",
                "<img src=\"/webroot/decision/url/img?id={id}\" width=\"300\" height=\"60\" />", 4);
    }

    @Test
    public void countUpCountsInTenSteps() throws Exception {
        assertGif("FRCountUp(\"95\",200,50,20,100,\"ff0000\")",
                "<img src=\"/webroot/decision/url/img?id={id}\" width=\"200\" height=\"50\" />", 11);
    }

    @Test
    public void dissolveTextHasTenFrames() throws Exception {
        assertGif("FRDissolveText(\"888\",180,50,25,300,\"ff0000\")",
                "<img src=\"/webroot/decision/url/img?id={id}\" width=\"180\" height=\"50\" />", 10);
    }

    @Test
    public void rotateTextTurnsInTenFrames() throws Exception {
        assertGif("FRRotateText(\"ab\",180,180,25,300,\"ff0000\")",
                "<img src=\"/webroot/decision/url/img?id={id}\" width=\"180\" height=\"180\" />", 10);
    }

    @Test
    public void arrowGrowsTenPixelsAFrame() throws Exception {
        assertGif("FRAnimateArraow(300,200,\"ff0000\",10)",
                "<img src=\"/webroot/decision/url/img?id={id}\" width=\"300\" height=\"200\" />", 24);
    }

    @Test
    public void rollTextGivesEachCharacterTwelveCopies() throws Exception {
        String markup = (String) licensed("A1", "FRRollText(\"20\",25,\"ff0000\")");
        assertTrue(markup, markup.startsWith("<div class=\"text\" style=\"--fsize:25vmin;--fcolor:#ff0000\""));
        StringBuilder two = new StringBuilder("<div>2");
        StringBuilder zero = new StringBuilder("<div>0");
        for (int i = 0; i < 12; i++) {
            two.append("<div>2</div>");
            zero.append("<div>0</div>");
        }
        // For "20" the expected tail is <div>2 followed by twelve <div>2</div> and a closing tag,
        // the same for 0, then one more closing tag for the outer div.
        assertTrue(markup, markup.endsWith(two + "</div>" + zero + "</div></div>"));
    }

    @Test
    public void groupListsTheSixFunctions() {
        PluginContexts.currentContext().setAvailable(true);
        AbstractFunctionDefContainer group = host.functionGroups().get(0);
        assertEquals("字符动画函数", group.getGroupName());
        List<String> names = new ArrayList<String>();
        for (FunctionDef def : group.getFunctionDefs()) {
            names.add(def.getName());
        }
        assertEquals(Arrays.asList("FRPrintText", "FRRollText", "FRDissolveText", "FRRotateText", "FRAnimateArraow", "FRCountUp"), names);
    }

    @Test
    public void imageUrlServesTheStoredGifOfEachReport() throws Exception {
        String tag = "<img src=\"/webroot/decision/url/img?id={id}\" width=\"200\" height=\"50\" />";
        // Both calls use C3, so both ids start C2- and differ only in the random suffix. Neither
        // entry is removed from gifData here.
        String first = gifId(tag, "C2", licensed("C3", "FRCountUp(\"50\",200,50,20,100,\"ff0000\")"));
        String second = gifId(tag, "C2", licensed("C3", "FRCountUp(\"70\",200,50,20,100,\"ff0000\")"));
        HttpURLConnection connection = get("decision/url/img?id=" + first);
        byte[] served = body(connection);
        // Fetching the first id must give its bytes and not the second's, so the id, not the cell,
        // selects the GIF.
        assertArrayEquals(ImageViewer.gifData.get(first), served);
        assertFalse(Arrays.equals(ImageViewer.gifData.get(second), served));
        assertEquals("image/gif", connection.getContentType());
    }

    @Test
    public void reportPageLinksTheStylesheet() throws Exception {
        String page = new String(body(get("decision/view/report")), "UTF-8");
        // group(1) leaves out /webroot/, which get adds back, so the captured decision/file?path=…
        // URL is fetched as written.
        Matcher link = Pattern.compile("<link rel=\"stylesheet\" href=\"/webroot/([^\"]*style\\.css)\">").matcher(page);
        assertTrue(page, link.find());
        assertTrue(new String(body(get(link.group(1))), "UTF-8").contains("@keyframes"));
    }

    @Test
    public void unlicensedFunctionsAndGroupShowTheBundleText() throws Exception {
        // Read straight from the bundle, so the test holds for whatever that text is; a missing
        // key fails it with MissingResourceException.
        String error = ResourceBundle.getBundle("com.fr.plugin.market.update.local.marketUpdate")
                .getString("Plugin.Function.CartNoon_AUTHOR_ERROR");
        // The flag is left false after this test; licensed() and groupListsTheSixFunctions set it
        // again themselves.
        PluginContexts.currentContext().setAvailable(false);
        assertEquals(error, host.evaluate("A1", "FRRollText(\"2021\",25,\"ff0000\")"));
        assertEquals(error, host.functionGroups().get(0).getGroupName());
    }

    @Test
    public void wrongArgumentCountIsAnError() throws Exception {
        // FRAnimateArraow takes four arguments in arrowGrowsTenPixelsAFrame; with three it must
        // return ERROR_VALUE rather than throw.
        assertEquals(Primitive.ERROR_VALUE, licensed("A1", "FRAnimateArraow(300,200,\"ff0000\")"));
    }

    @Test
    public void textToColorNeedsSixHexDigits() {
        assertEquals(new Color(255, 128, 0), FunConstants.TextToColor("ff8000"));
        // "fff" is too short, and "-1ffff" is six characters but holds a minus, so both give
        // black.
        assertEquals(Color.BLACK, FunConstants.TextToColor("fff"));
        assertEquals(Color.BLACK, FunConstants.TextToColor("-1ffff"));
    }
}
