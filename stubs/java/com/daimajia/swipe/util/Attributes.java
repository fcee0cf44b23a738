// Stand-in for the swipe-layout library (com.daimajia.swipe), which no registry serves: only the members this project calls.
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: opening one row closes the others. Multiple: rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
