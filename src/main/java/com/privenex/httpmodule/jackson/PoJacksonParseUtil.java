/*
 * An empty class with no fields or methods.
 */
package com.privenex.httpmodule.jackson;

public class PoJacksonParseUtil {
}
