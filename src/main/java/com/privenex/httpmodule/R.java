package com.privenex.httpmodule;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int launcher = 0x7f080373;

        private drawable() {}
    }
}
