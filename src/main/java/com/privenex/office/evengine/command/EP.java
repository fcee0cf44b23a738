/*
 * Defines integer command codes for formatting and object operations, grouped into categories by
 * numeric range. Interface fields are implicitly public static final, and these are compile-time
 * constants, so callers compile the values into their own code; changing a value therefore means
 * rebuilding every user. Each value is currently unique, but the ranges are not in declaration
 * order, so a new code has to be checked against the whole list.
 */
package com.privenex.office.evengine.command;

/**
 * EP has no members besides CMD, so it serves only as a namespace.
 */
public interface EP {

	public interface CMD {

		/**
		 * The only negative code, and it sits outside every category range.
		 */
		public static final int CMD_INIT = -1;

		public static final int FONT_SIZE = 0;
		public static final int FONT_COLOR = 1;
		public static final int FONT_FACE = 2;
		public static final int FONT_BG = 3;
		public static final int FONT_STYLE = 4;
		public static final int FONT_EFFECT = 5;
		public static final int FONT_POSITION = 6;
		public static final int FONT_EFFECT_STYLE = 7;
		public static final int FONT_UNDER_LINE = 8;

		/**
		 * Paragraph codes occupy two runs, 10 to 15 and 20 to 25, and 16 to 19 are unused.
		 */
		public static final int PARA_ALIGN = 10;
		public static final int PARA_EFFECT_1 = 11;
		public static final int PARA_EFFECT_2 = 12;
		public static final int PARA_SP = 13;
		public static final int PARA_BF = 14;
		public static final int PARA_AF = 15;
		public static final int PARA_INDENT_FL = 20;
		public static final int PARA_INDENT_RIGHT = 21;
		public static final int PARA_INDENT_LEFT = 22;
		public static final int PARA_INDENT = 23;
		public static final int PARA_BIDI = 24;
		public static final int PARA_TEXT_FLOW = 25;

		public static final int LINE_WIDTH = 40;
		public static final int LINE_DASH = 41;
		public static final int LINE_COLOR = 42;
		public static final int LINE_ARROW_START = 43;
		public static final int LINE_ARROW_END = 44;
		public static final int LINE_OPACITY = 45;
		

		/**
		 * Declared after the line block but numbered 30 to 33, below it; 34 to 39 are unused.
		 */
		public static final int IMAGE_BRIGHT = 30;
		public static final int IMAGE_CONTRAST = 31;
		public static final int IMAGE_RESET = 32;
		public static final int SHADOW_STYLE = 33;

		public static final int CELL_PROPERTY = 50;
		public static final int CELL_FILL = 51;
		public static final int TABLE_STYLE = 52;
		public static final int TABLE_STYLE_OPTION = 53;
		
		public static final int GROUP_ARRANGE = 60;
		/**
		 * Numbered inside the 60s arrange block rather than beside the LINE_ codes at 40 to 45.
		 */
		public static final int LINE_STYLE = 61;
		public static final int MULTI_ARRANGE = 62;

        public static final int CHART_CHART = 80;
        public static final int CHART_FORMAT = 81;
        public static final int CHART_FONT = 82;
        public static final int CHART_TITLE = 83;
        public static final int CHART_DATA_LABEL = 84;
        public static final int CHART_LAYOUT = 85;
        public static final int CHART_STYLE = 86;        

        public static final int TEXT_WRAP = 90;
        public static final int OBJECT_POS = 91;        
        public static final int MOBJECT_VALIGN = 92;
        public static final int MOBJECT_HALIGN = 93;        
        public static final int MOBJECT_DALIGN = 94;

        /**
         * The shape block runs 100 to 121 with no gaps, so the next free code after it is 122.
         */
        public static final int SHAPE_SHADOW = 100;
        public static final int SHAPE_REFLECT_NONE = 101;
        public static final int SHAPE_REFLECT_TRANS = 102;
        public static final int SHAPE_REFLECT_SIZE = 103;
        public static final int SHAPE_REFLECT_DEFAULT = 104;        
        public static final int SHAPE_NEON_NONE = 105;
        public static final int SHAPE_NEON_COLOR = 106;
        public static final int SHAPE_NEON_SIZE = 107;
        public static final int SHAPE_NEON_DEFAULT = 108;
        public static final int SHAPE_3DFORMAT_ONOFF = 109;
        public static final int SHAPE_3DFORMAT = 110;
        public static final int SHAPE_3DROTATION = 111;
        public static final int SHAPE_3DFORMAT_DEPTH = 112;        
        public static final int SHAPE_REFLECT_TIGHT_TOUCHING = 113;
        public static final int SHAPE_REFLECT_HALF_TOUCHING = 114;
        public static final int SHAPE_REFLECT_FULL_TOUCHING = 115;
        public static final int SHAPE_REFLECT_TIGHT_4PT_OFFSET = 116;
        public static final int SHAPE_REFLECT_HALF_4PT_OFFSET = 117;
        public static final int SHAPE_REFLECT_FULL_4PT_OFFSET = 118;
        public static final int SHAPE_REFLECT_TIGHT_8PT_OFFSET = 119;
        public static final int SHAPE_REFLECT_HALF_8PT_OFFSET = 120;
        public static final int SHAPE_REFLECT_FULL_8PT_OFFSET = 121;

        /**
         * Numbered 46 and 47, just after LINE_OPACITY at 45, not in the 100s shape block, so the
         * 46 to 49 gap is already partly taken.
         */
        public static final int SHAPE_FILL = 46;
        public static final int SHAPE_STYLE = 47;
        
    }	
}
