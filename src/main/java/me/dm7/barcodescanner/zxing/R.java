package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {}

    public static final class attr {
        public static final int borderAlpha      = 2130968669;
        public static final int borderColor      = 2130968670;
        public static final int borderLength     = 2130968671;
        public static final int borderWidth      = 2130968672;
        public static final int cornerRadius     = 2130968841;
        public static final int finderOffset     = 2130968950;
        public static final int laserColor       = 2130969065;
        public static final int laserEnabled     = 2130969066;
        public static final int maskColor        = 2130969162;
        public static final int roundedCorner    = 2130969317;
        public static final int shouldScaleToFill = 2130969356;
        public static final int squaredFinder    = 2130969379;

        private attr() {}
    }

    public static final class color {
        public static final int viewfinder_border = 2131100173;
        public static final int viewfinder_laser  = 2131100174;
        public static final int viewfinder_mask   = 2131100175;

        private color() {}
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131361824;
        public static final int viewfinder_border_width  = 2131361825;

        private integer() {}
    }

    public static final class styleable {
        public static final int BarcodeScannerView_borderAlpha       = 0;
        public static final int BarcodeScannerView_borderColor       = 1;
        public static final int BarcodeScannerView_borderLength      = 2;
        public static final int BarcodeScannerView_borderWidth       = 3;
        public static final int BarcodeScannerView_cornerRadius      = 4;
        public static final int BarcodeScannerView_finderOffset      = 5;
        public static final int BarcodeScannerView_laserColor        = 6;
        public static final int BarcodeScannerView_laserEnabled      = 7;
        public static final int BarcodeScannerView_maskColor         = 8;
        public static final int BarcodeScannerView_roundedCorner     = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder     = 11;

        public static final int[] BarcodeScannerView = {
                2130968669, 2130968670, 2130968671, 2130968672,
                2130968841, 2130968950, 2130969065, 2130969066,
                2130969162, 2130969317, 2130969356, 2130969379
        };

        private styleable() {}
    }
}
