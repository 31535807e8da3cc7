// Stand-in for the JiGuang share SDK's Platform (SDK not served): a named sign-in/share platform.
package cn.jiguang.share.android.api;

public class Platform {
    /** The action code of an authorize (sign-in) request. */
    public static final int ACTION_AUTHORIZING = 1;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
