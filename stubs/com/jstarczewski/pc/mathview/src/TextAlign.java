// Stand-in for MathView's TextAlign (com.jstarczewski.pc.mathview.src).
package com.jstarczewski.pc.mathview.src;

public enum TextAlign {
    LEFT,
    CENTER
}
