package com.brareto.architecture;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}

        public static final int status_clickableViewId = 0x7f0405a1;
        public static final int status_contentViewId = 0x7f0405a2;
        public static final int status_drawableViewId = 0x7f0405a3;
        public static final int status_emptyView = 0x7f0405a4;
        public static final int status_emptyViewId = 0x7f0405a5;
        public static final int status_errorView = 0x7f0405a6;
        public static final int status_errorViewId = 0x7f0405a7;
        public static final int status_hintViewId = 0x7f0405a8;
        public static final int status_initView = 0x7f0405a9;
        public static final int status_initViewId = 0x7f0405aa;
        public static final int status_loadingView = 0x7f0405ab;
        public static final int status_loadingViewId = 0x7f0405ac;
    }
    public static final class id {
        private id() {}

        public static final int base_cardBackgroundAnimKey = 0x7f0a0083;
        public static final int base_cardElevationAnimKey = 0x7f0a0084;
        public static final int base_marginAnimKey = 0x7f0a0085;
        public static final int base_textColorAnimKey = 0x7f0a0086;
    }
    public static final class string {
        private string() {}

        public static final int base_cancel = 0x7f12016e;
        public static final int base_empty_data = 0x7f12016f;
        public static final int base_is_loading = 0x7f120170;
        public static final int base_loading = 0x7f120171;
        public static final int base_ok = 0x7f120172;
        public static final int base_tip = 0x7f120173;
        public static final int base_waiting = 0x7f120174;
        public static final int base_warning = 0x7f120175;
    }
    public static final class style {
        private style() {}

        public static final int Translucent_NoTitle_Default = 0x7f130249;
    }
    public static final class styleable {
        private styleable() {}

        public static final int[] MultipleStatusLayout = {
            0x7f0405a2, 0x7f0405a4, 0x7f0405a5, 0x7f0405a6,
            0x7f0405a7, 0x7f0405a9, 0x7f0405aa, 0x7f0405ab,
            0x7f0405ac
        };
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_contentViewId}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_contentViewId
        */
        public static final int MultipleStatusLayout_status_contentViewId = 0;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_emptyView}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_emptyView
        */
        public static final int MultipleStatusLayout_status_emptyView = 1;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_emptyViewId}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_emptyViewId
        */
        public static final int MultipleStatusLayout_status_emptyViewId = 2;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_errorView}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_errorView
        */
        public static final int MultipleStatusLayout_status_errorView = 3;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_errorViewId}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_errorViewId
        */
        public static final int MultipleStatusLayout_status_errorViewId = 4;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_initView}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_initView
        */
        public static final int MultipleStatusLayout_status_initView = 5;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_initViewId}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_initViewId
        */
        public static final int MultipleStatusLayout_status_initViewId = 6;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_loadingView}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_loadingView
        */
        public static final int MultipleStatusLayout_status_loadingView = 7;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_loadingViewId}
          attribute's value can be found in the {@link #MultipleStatusLayout} array.
          @attr name com.brareto.architecture:status_loadingViewId
        */
        public static final int MultipleStatusLayout_status_loadingViewId = 8;
        public static final int[] ViewGroup = {
            0x7f0405a1, 0x7f0405a3, 0x7f0405a8
        };
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_clickableViewId}
          attribute's value can be found in the {@link #ViewGroup} array.
          @attr name com.brareto.architecture:status_clickableViewId
        */
        public static final int ViewGroup_status_clickableViewId = 0;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_drawableViewId}
          attribute's value can be found in the {@link #ViewGroup} array.
          @attr name com.brareto.architecture:status_drawableViewId
        */
        public static final int ViewGroup_status_drawableViewId = 1;
        /**
          <p>This symbol is the offset where the {@link com.brareto.architecture.R.attr#status_hintViewId}
          attribute's value can be found in the {@link #ViewGroup} array.
          @attr name com.brareto.architecture:status_hintViewId
        */
        public static final int ViewGroup_status_hintViewId = 2;
    }
}
