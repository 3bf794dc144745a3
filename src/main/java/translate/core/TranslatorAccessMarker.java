package translate.core;

/**
 * Marker type of TranslatorImpl's package-private constructor; callers pass null.
 */
final class TranslatorAccessMarker {}
