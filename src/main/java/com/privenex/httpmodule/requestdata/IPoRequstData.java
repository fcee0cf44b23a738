/*
 * An empty class with no fields or methods.
 */
package com.privenex.httpmodule.requestdata;

public class IPoRequstData {
}
