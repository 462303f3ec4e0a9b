/*
 * Fixed set of comparison kinds for finding view entries. The private constructor allows only the
 * five constants below, so instances can be compared by identity, and toString yields the
 * lowercase name.
 */
package com.ibm.csi.notes.internal.types;

/**
 * ReadViewFindType -- The comparison used when finding entries in a view.
 */
public class ReadViewFindType
{

    private final String name;

    private ReadViewFindType(String newName)
    {
        name = newName;
    }

    public String toString()
    {
        return name;
    }

    public final static ReadViewFindType EQUAL = new ReadViewFindType("equal");

    public final static ReadViewFindType LESSTHAN = new ReadViewFindType(
            "lessthan");

    public final static ReadViewFindType GREATERTHAN = new ReadViewFindType(
            "greaterthan");

    public final static ReadViewFindType LESS_OR_EQUAL = new ReadViewFindType(
            "lessorequal");

    public final static ReadViewFindType GREATER_OR_EQUAL = new ReadViewFindType(
            "greaterorequal");
}
