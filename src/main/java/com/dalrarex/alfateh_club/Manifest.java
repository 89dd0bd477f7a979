package com.dalrarex.alfateh_club;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * This is the app package name followed by ".permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE="com.dalrarex.alfateh_club.permission.C2D_MESSAGE";
    }
}
