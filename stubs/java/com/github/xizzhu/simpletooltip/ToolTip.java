package com.github.xizzhu.simpletooltip;

/**
 * Stand-in for the simple-tool-tip library's ToolTip (not served by any registry): the text and
 * look of one tooltip bubble, with only the builder members UiTooltipHelper calls.
 */
public class ToolTip {

    final CharSequence text;
    final int textColor;
    final int textSize;
    final int backgroundColor;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final int cornerRadius;
    final int stroke;
    final boolean tutorial;

    private ToolTip(Builder b) {
        text = b.text;
        textColor = b.textColor;
        textSize = b.textSize;
        backgroundColor = b.backgroundColor;
        paddingLeft = b.paddingLeft;
        paddingTop = b.paddingTop;
        paddingRight = b.paddingRight;
        paddingBottom = b.paddingBottom;
        cornerRadius = b.cornerRadius;
        stroke = b.stroke;
        tutorial = b.tutorial;
    }

    public static class Builder {
        private CharSequence text;
        private int textColor = 0xffffffff;
        private int textSize;
        private int backgroundColor = 0xff333333;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private int cornerRadius;
        private int stroke;
        private boolean tutorial;

        public Builder withText(CharSequence text) { this.text = text; return this; }
        public Builder withTextColor(int color) { this.textColor = color; return this; }
        /** size in pixels */
        public Builder withTextSize(int size) { this.textSize = size; return this; }
        public Builder withBackgroundColor(int color) { this.backgroundColor = color; return this; }
        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left; paddingTop = top; paddingRight = right; paddingBottom = bottom;
            return this;
        }
        public Builder withCornerRadius(int radius) { this.cornerRadius = radius; return this; }
        /** outline width in pixels, drawn in the text colour */
        public Builder withStroke(int width) { this.stroke = width; return this; }
        /** a tutorial tooltip is drawn with its outline even when no width was given */
        public Builder withTutorial(boolean tutorial) { this.tutorial = tutorial; return this; }
        public ToolTip build() { return new ToolTip(this); }
    }
}
