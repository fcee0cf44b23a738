/*
 * Keeps a UIHomeController passed in at construction and offers no methods that use it.
 */
package com.privenex.service.controller;

public final class UIHomeControllerCallback {

    private final UIHomeController controller;

    public UIHomeControllerCallback(UIHomeController controller) {
        this.controller =  controller;
    }

}
