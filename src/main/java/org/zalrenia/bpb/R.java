package org.zalrenia.bpb;

public final class R {

    public static final class attr {
        public static final int shape = 2130772123;
        public static final int singleSrcSize = 2130772121;
        public static final int speed = 2130772122;
        public static final int src = 2130772124;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837652;

        private drawable() {
        }
    }

    public static final class id {
        public static final int circle = 2131427355;
        public static final int heart = 2131427356;
        public static final int original = 2131427357;
        public static final int pentagon = 2131427358;
        public static final int rhombus = 2131427359;

        private id() {
        }
    }

    public static final class styleable {
        public static final int BounceProgressBar_shape = 2;
        public static final int BounceProgressBar_singleSrcSize = 0;
        public static final int BounceProgressBar_speed = 1;
        public static final int BounceProgressBar_src = 3;
        public static final int[] BounceProgressBar = {R.attr.singleSrcSize, R.attr.speed, R.attr.shape, R.attr.src};

        private styleable() {
        }
    }

    private R() {
    }
}
