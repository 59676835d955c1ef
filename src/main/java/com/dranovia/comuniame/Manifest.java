/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dranovia.comuniame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dranovia.comuniame.permission.C2D_MESSAGE";
    }
}
