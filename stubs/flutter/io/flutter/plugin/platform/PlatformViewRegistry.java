// Stand-in for Flutter's PlatformViewRegistry (Flutter's embedding is not served): view type -> factory.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False, and nothing changes, when {@code viewTypeId} is already registered. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
