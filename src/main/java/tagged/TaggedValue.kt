/*
 * Pairs a string tag with one data value; open for subclassing.
 */
package tagged

open class TaggedValue<BaseTranslation>(
    val tag: String,
    val data: BaseTranslation,
) {}
