package eu.obdalor.utils.animation.base;

/**
 * Curves from progress 0..1 to eased progress; each maps 0 to 0 and 1 to 1.
 */
public enum Easing {
    BAKEK(t -> 1 - cube(1 - t)),
    BAKEK_PAGES(t -> 1 - cube(1 - t) * (1 - t) * (1 - t)),
    BAKEK_SIZE(t -> 1 - cube(1 - t) * (1 - t)),
    FIGMA_EASE_IN_OUT(t -> bezier(0.42, 0, 0.58, 1, t)),
    SMOOTH_STEP(t -> t * t * (3 - 2 * t));

    private final Curve curve;

    Easing(Curve curve) {
        this.curve = curve;
    }

    public double apply(double t) {
        return t <= 0 ? 0 : t >= 1 ? 1 : curve.apply(t);
    }

    private static double cube(double v) {
        return v * v * v;
    }

    // y of the cubic bezier from (0,0) to (1,1) with control points (x1,y1), (x2,y2) at x = t
    public static double bezier(double x1, double y1, double x2, double y2, double t) {
        double lo = 0, hi = 1, s = t;
        for (int i = 0; i < 30; i++) {
            s = (lo + hi) / 2;
            if (point(x1, x2, s) < t) lo = s; else hi = s;
        }
        return point(y1, y2, s);
    }

    // One coordinate of that bezier at parameter s.
    public static double point(double p1, double p2, double s) {
        double u = 1 - s;
        return 3 * u * u * s * p1 + 3 * u * s * s * p2 + s * s * s;
    }

    private interface Curve {
        double apply(double t);
    }
}
