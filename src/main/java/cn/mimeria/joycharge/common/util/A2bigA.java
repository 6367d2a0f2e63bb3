/*
 * Display-only transform: letters are matched by index between the two arrays, so 'c' shows as
 * 'C', while the stored text keeps what was typed.
 */
package cn.mimeria.joycharge.common.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed lower-case letters as capitals.
 */
public class A2bigA extends ReplacementTransformationMethod {
    @Override
    protected char[] getOriginal() {
        return "abcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override
    protected char[] getReplacement() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
