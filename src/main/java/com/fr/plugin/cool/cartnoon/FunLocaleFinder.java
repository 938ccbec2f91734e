/*
 * Supplies a locale resource base path to the platform: find always returns the same fixed path,
 * and the annotations register the class for metrics and function recording.
 */
package com.fr.plugin.cool.cartnoon;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.plugin.transform.FunctionRecorder;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.fun.impl.AbstractLocaleFinder;

@EnableMetrics
@FunctionRecorder
public class FunLocaleFinder extends AbstractLocaleFinder {

    @Focus(id = "com.fr.plugin.cool.cartnoon", text = "Plugin-Test_Function_FRExchangeRate", source = Original.PLUGIN)
    @Override
    public String find() {

        return "com/fr/plugin/market/update/local/marketUpdate";
    }
}
