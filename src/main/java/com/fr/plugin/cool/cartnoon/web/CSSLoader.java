/*
 * Registers a web resource component that is attached to the report main page, so the platform
 * loads the plugin's bundled style.css along with reports. clients returns a single component. Its
 * script path is built from an empty string and its style path points at the stylesheet. client
 * returns null.
 */
package com.fr.plugin.cool.cartnoon.web;

import com.fr.decision.fun.impl.AbstractWebResourceProvider;
import com.fr.intelli.record.Focus;
import com.fr.report.web.ReportMainComponent;
import com.fr.web.struct.Atom;
import com.fr.web.struct.Component;
import com.fr.web.struct.browser.RequestClient;
import com.fr.web.struct.category.ScriptPath;
import com.fr.web.struct.category.StylePath;

public class CSSLoader extends AbstractWebResourceProvider {

    @Focus(id = "com.fr.plugin.char.cartnoon", text = "字符动画函数")
    @Override
    public Atom[] clients() {

        return new Atom[]{
                new Component() {
                    @Override
                    public ScriptPath script(RequestClient client) {

                        return ScriptPath.build("");
                    }

                    @Override
                    public StylePath style(RequestClient client) {
                        return StylePath.build("com/fr/plugin/cool/cartnoon/web/resource/style.css");
                    }
                }
        };
    }

    @Override
    public Atom attach() {
        return ReportMainComponent.KEY;
    }

    @Override
    public Atom client() {
        return null;
    }
}
