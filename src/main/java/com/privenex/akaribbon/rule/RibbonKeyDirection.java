/*
 * The four arrow directions passed to nextFocus for group focus moves.
 */
package com.privenex.akaribbon.rule;

public enum RibbonKeyDirection {
    LEFT, RIGHT, UP, DOWN
}
