package net.zalvovan.sdk;

/**
 * Holds the same permission string as com.zalvovan.letsgod.Manifest; keep the two identical.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalvovan.letsgod.permission.C2D_MESSAGE";
    }
}
