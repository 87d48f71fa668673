package com.kn128.projecthelp;

/**
 * Holds the package's custom permission name as a constant.
 */
@SuppressWarnings("all")
/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.kn128.projecthelp.permission.C2D_MESSAGE";
    }
}
