/*
 * Pairs a drawable resource id with a string resource id for one index row.
 */
package app.model

class IndexItem(val iconRes:Int,val titleRes:Int)
