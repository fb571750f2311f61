package com.evronex.templesantarun.resources;

public final class R {

    private R() {// avoid instantiation
    }

    public static final class xml {

        public static final int provider_paths = 0x7f0d0000;

        private xml() // avoid instantiation
        {
        }
    }

    public static final class integer {

        public static final int google_play_services_version = 0x7f070001;

        private integer() // avoid instantiation
        {
        }
    }

    public static final class drawable {

        public static final int notification_large = 0x7f050008;
        public static final int notification_small = 0x7f050009;

        private drawable() // avoid instantiation
        {
        }
    }
}
