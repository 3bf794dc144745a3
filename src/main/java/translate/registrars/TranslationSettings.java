package translate.registrars;

// Parameter type of TranslatorOptions' package-private constructor; callers pass null.
public final class TranslationSettings {}
