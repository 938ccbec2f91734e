package com.fr.script;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public abstract class AbstractFunction {
    private final Calculator calculator = new Calculator();

    /** Evaluates the function on the formula's arguments. */
    public abstract Object run(Object[] args);

    public Calculator getCalculator() {
        return calculator;
    }
}
