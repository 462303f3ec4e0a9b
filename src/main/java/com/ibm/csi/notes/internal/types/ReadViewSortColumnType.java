/*
 * Fixed set of value kinds for a view sort column. The private constructor limits instances to the
 * three constants below, and toString returns the lowercase name.
 */
package com.ibm.csi.notes.internal.types;

/**
 * ReadViewSortColumnType -- The value type of a view sort column.
 */
public class ReadViewSortColumnType
{

    private final String name;

    private ReadViewSortColumnType(String newName)
    {
        name = newName;
    }

    public String toString()
    {
        return name;
    }

    public final static ReadViewSortColumnType TEXT = new ReadViewSortColumnType(
            "text");

    public final static ReadViewSortColumnType TIME = new ReadViewSortColumnType(
            "time");

    public final static ReadViewSortColumnType NUMBER = new ReadViewSortColumnType(
            "number");

}
