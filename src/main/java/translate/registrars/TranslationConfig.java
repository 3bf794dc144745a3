package translate.registrars;

// Parameter type of TranslateModel's package-private constructor; callers pass null.
public final class TranslationConfig {}
