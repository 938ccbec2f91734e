package com.fr.stable;

/* Stand-in for the report platform's API, which is not rebuilt here: only what the plug-in calls. */
public final class ColumnRow {
    private final int column;
    private final int row;

    private ColumnRow(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /** Both numbered from 0: A1 is column 0, row 0. */
    public static ColumnRow valueOf(int column, int row) {
        return new ColumnRow(column, row);
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }
}
