package com.fr.script;

import com.fr.stable.ColumnRow;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public class Calculator {
    private ColumnRow currentColumnRow;

    /** The cell being evaluated. */
    public ColumnRow getCurrentColumnRow() {
        return currentColumnRow;
    }

    public void setCurrentColumnRow(ColumnRow currentColumnRow) {
        this.currentColumnRow = currentColumnRow;
    }
}
