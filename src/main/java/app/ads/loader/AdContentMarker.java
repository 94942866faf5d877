package app.ads.loader;

// Marker type for the argument handed to FullScreenAdCallback.
public interface AdContentMarker {}
