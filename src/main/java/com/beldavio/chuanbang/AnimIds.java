/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.beldavio.chuanbang;

public final class AnimIds {
}
