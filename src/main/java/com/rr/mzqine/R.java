package com.rr.mzqine;

/**
 * Lets code write R.layout.x as well as R$layout.x: each field's type is the R$ class, so
 * R.layout.x reads the same static field of R$layout.
 */
public final class R {
    public static R$anim anim;
    public static R$color color;
    public static R$drawable drawable;
    public static R$id id;
    public static R$layout layout;
    public static R$menu menu;
    public static R$mipmap mipmap;
    public static R$raw raw;
    public static R$string string;
    public static R$style style;
    public static R$xml xml;

    private R() {}
}
